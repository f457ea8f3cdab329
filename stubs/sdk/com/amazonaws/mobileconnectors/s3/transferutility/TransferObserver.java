// Stand-in for the AWS SDK's TransferObserver: reports one upload's state to its listener, also a state reached before the listener was set.
package com.amazonaws.mobileconnectors.s3.transferutility;

public class TransferObserver {

    private final int id;
    private final String key;
    private long bytesTotal;
    private long bytesTransferred;
    private TransferState state = TransferState.IN_PROGRESS;
    private Exception error;
    private TransferListener listener;

    TransferObserver(int id, String key, long bytesTotal) {
        this.id = id;
        this.key = key;
        this.bytesTotal = bytesTotal;
    }

    public int getId() {
        return id;
    }

    public String getKey() {
        return key;
    }

    public void setTransferListener(TransferListener listener) {
        this.listener = listener;
        if (error != null) {
            listener.onError(id, error);
        }
        if (state != TransferState.IN_PROGRESS) {
            listener.onStateChanged(id, state);
        }
    }

    void progress(long bytesWritten, long totalSize) {
        bytesTransferred = bytesWritten;
        bytesTotal = totalSize;
        if (listener != null) {
            listener.onProgressChanged(id, bytesTransferred, bytesTotal);
        }
    }

    void complete() {
        setState(TransferState.COMPLETED);
    }

    void fail(Exception e) {
        error = e;
        if (listener != null) {
            listener.onError(id, e);
        }
        setState(TransferState.FAILED);
    }

    private void setState(TransferState newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(id, newState);
        }
    }
}
