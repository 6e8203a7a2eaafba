/*
 * Receives the events of a shown reward ad: success, reward amount, error and close.
 */
package app.ads2;

public interface RewardAdListener {
    void onClose();
    void onError(String err);
    void onReward(float income);
    void onSuccess();
}
