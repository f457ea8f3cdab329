// Stand-in for the Branch SDK's BranchError.
package io.branch.referral;

public class BranchError {

    private final String message;

    public BranchError(String failMsg) {
        this.message = failMsg;
    }

    public String getMessage() {
        return message;
    }
}
