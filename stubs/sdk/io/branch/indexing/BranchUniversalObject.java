// Stand-in for the Branch SDK's BranchUniversalObject: the content a Branch link points at.
package io.branch.indexing;

import io.branch.referral.util.ContentMetadata;

public class BranchUniversalObject {

    private final ContentMetadata metadata = new ContentMetadata();

    public ContentMetadata getMetadata() {
        return metadata;
    }
}
