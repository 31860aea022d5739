package network;

/** Told when a request for a contact's resource has finished. */
public interface RequestCallback {
    void onResult(boolean success, Object result);
}
