package billing;

/**
 * Receives a connection result, and a separate call when disconnected.
 */
public interface ConnectionListener {
    void onResult(com.android.billingclient.api.a_2 result);

    void onDisconnected();
}
