// Stand-in for the AWS SDK's AmazonS3Client (S3 can't be had here; see TransferUtility).
package com.amazonaws.services.s3;

import com.amazonaws.auth.BasicAWSCredentials;
import com.amazonaws.regions.Region;

public class AmazonS3Client implements AmazonS3 {

    public AmazonS3Client(BasicAWSCredentials credentials) {
    }

    @Override
    public void setRegion(Region region) {
    }
}
