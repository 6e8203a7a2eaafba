/*
 * Forwards a load error message to a callback, skipping null callbacks.
 */
package app.ads2;

public final class AdCallbackUtils {
    public static void notifyError(AdLoadCallback callback, String errorMsg) {
        if (callback == null) return;
        callback.onError(errorMsg);
    }
}
