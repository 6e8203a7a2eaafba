/*
 * Receives an ad load outcome: an error message or a ready AdProvider.
 */
package app.ads2;

public interface AdLoadCallback {
    void onError(String msg);
    void onSuccess(AdProvider adProvider);
}
