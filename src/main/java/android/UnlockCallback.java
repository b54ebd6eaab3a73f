package android;

/**
 * Answer of a UserSession unlock request, on the main thread.
 */
public interface UnlockCallback {

    void onSuccess(Object result);

    void onError(int code, String msg);
}
