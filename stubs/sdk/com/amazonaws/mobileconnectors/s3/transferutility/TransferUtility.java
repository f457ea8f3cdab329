// Stand-in for the AWS SDK's TransferUtility: S3 can't be had here, so an upload goes to the local backend's file upload (ApiEndpoints.UPLOAD_FILE) under the S3 object name.
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;

import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.galtezo.zeocircuit.helper.ApiEndpoints;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.atomic.AtomicInteger;

import cz.msebera.android.httpclient.Header;

public class TransferUtility {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;

    /**
     * The S3 client is ignored here; the AWS SDK uploads through it, while this posts the file to
     * the app's upload endpoint.
     */
    public TransferUtility(AmazonS3 s3, Context context) {
        this.context = context;
    }

    /** Uploads the file; the bucket may name a folder after the bucket's name ("bucket/folder"). */
    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList cannedAcl) {
        // The canned ACL is ignored here; the AWS SDK sets it on the stored object.
        int slash = bucket.indexOf('/');
        String objectName = slash < 0 ? key : bucket.substring(slash + 1) + "/" + key;
        TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement(), key, file.length());
        RequestParams params = new RequestParams();
        try {
            params.put("files", file);
        } catch (FileNotFoundException e) {
            observer.fail(e);
            return observer;
        }
        params.put("file_name", objectName);
        params.put("bucket", slash < 0 ? bucket : bucket.substring(0, slash));
        new AsyncHttpClient().post(context, ApiEndpoints.UPLOAD_FILE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                observer.progress(bytesWritten, totalSize);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                observer.complete();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                observer.fail(new Exception("upload failed (" + statusCode + ")", error));
            }
        });
        return observer;
    }
}
