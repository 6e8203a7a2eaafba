package app.ads2;

/**
 * Static helpers, one for each RewardAdListener event, taking the listener.
 */
public final class RewardListenerUtils {
    public static void notifySuccess(RewardAdListener rewardAdListener) {
    }

    public static void notifyClose(RewardAdListener rewardAdListener) {
    }

    public static void notifyError(RewardAdListener rewardAdListener, String errorMsg) {
    }

    public static void notifyReward(RewardAdListener rewardAdListener, float reward) {
    }
}
