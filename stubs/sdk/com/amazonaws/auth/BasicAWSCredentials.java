// Stand-in for the AWS SDK's BasicAWSCredentials (S3 can't be had here; see TransferUtility).
package com.amazonaws.auth;

public class BasicAWSCredentials {

    public BasicAWSCredentials(String accessKey, String secretKey) {
    }
}
