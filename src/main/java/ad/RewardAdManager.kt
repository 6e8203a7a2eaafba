/*
 * Keeps at most one reward video ad. show destroys the previous ad, builds a new one with a slot
 * that carries the user id and reward, and shows it once it is cached. The shared listener turns
 * the ad's events into AdCallback calls. Loading, caching and showing all start on the main
 * thread.
 */
package ad

import android.app.Activity
import callback.AdCallback
import com.belvovia.common.ui.base.BaseActivity
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo

/**
 * Loads and shows one GroMore reward video ad at a time for the activity. With showLoading the
 * activity's loading dialog stays up while the ad loads. A failed load or show reports onShowFail
 * and onAdError.
 */
class RewardAdManager(
    private val activity: Activity,
    private val showLoading: Boolean,
    private val callback: AdCallback
) {
    /**
     * The ad from the latest show. It is kept after the ad closes and is dropped only by the next
     * show, by release or by destroy.
     */
    private var rewardAd: GMRewardAd? = null

    /** May be called from any thread: the ad is loaded and shown on the main thread. */
    fun show(userId: String?, adUnitId: String, rewardName: String, rewardAmount: Int) {
        activity.runOnUiThread {
            // Destroying the previous ad first means two quick calls to show leave only the second
            // ad live.
            release()
            // Only a BaseActivity has this dialog; any other activity loads with no dialog, and
            // dismissLoading skips it the same way.
            if (showLoading) (activity as? BaseActivity)?.showDialogAsync()
            val ad = GMRewardAd(activity, adUnitId)
            rewardAd = ad
            val slot = GMAdSlotRewardVideo.Builder()
                .setUserID(userId)
                .setRewardName(rewardName)
                .setRewardAmount(rewardAmount)
                .build()
            ad.loadAd(slot, object : GMRewardedAdLoadCallback {
                override fun onRewardVideoAdLoad() {}

                override fun onRewardVideoCached() {
                    dismissLoading()
                    // The listener is attached before showRewardAd, so the show event itself
                    // reaches the callback.
                    ad.setRewardAdListener(listener)
                    ad.showRewardAd(activity)
                }

                override fun onRewardVideoLoadFail(adError: AdError) {
                    dismissLoading()
                    fail()
                }
            })
        }
    }

    private val listener = object : GMRewardedAdListener {
        override fun onRewardedAdShow() = callback.onAdShown()

        override fun onRewardedAdShowFail(adError: AdError) = fail()

        // onAdReward fires only when the reward item reports that it is verified; an unverified
        // item reports nothing.
        override fun onRewardVerify(rewardItem: RewardItem) {
            if (rewardItem.rewardVerify()) callback.onAdReward()
        }

        override fun onRewardedAdClosed() = callback.onAdClose()
    }

    private fun fail() {
        callback.onShowFail()
        callback.onAdError()
    }

    private fun dismissLoading() {
        if (showLoading) (activity as? BaseActivity)?.dismissDialogAsync()
    }

    /** Drops the current ad. */
    fun release() {
        rewardAd?.destroy()
        rewardAd = null
    }

    fun destroy() = release()
}
