/*
 * Helpers that forward each reward ad event to a RewardAdListener; each returns at once when the
 * listener is null, so callers may pass an absent listener.
 */
package app.ads2;

public final class RewardListenerUtils {
    public static void notifySuccess(RewardAdListener rewardAdListener) {
        if (rewardAdListener == null) return;
        rewardAdListener.onSuccess();
    }

    public static void notifyClose(RewardAdListener rewardAdListener) {
        if (rewardAdListener == null) return;
        rewardAdListener.onClose();
    }

    public static void notifyError(RewardAdListener rewardAdListener, String errorMsg) {
        if (rewardAdListener == null) return;
        rewardAdListener.onError(errorMsg);
    }

    /**
     * The reward value goes unchanged to onReward as its income.
     */
    public static void notifyReward(RewardAdListener rewardAdListener, float reward) {
        if (rewardAdListener == null) return;
        rewardAdListener.onReward(reward);
    }
}
