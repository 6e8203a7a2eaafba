/*
 * Declares five reward ad events with empty bodies. RewardAdManager reports a failure as
 * onShowFail followed by onAdError.
 */
package callback

/** What a reward ad reports to its screen. Each screen overrides only the events it acts on. */
interface AdCallback {
    fun onAdShown() {}

    fun onAdClose() {}

    fun onShowFail() {}

    fun onAdReward() {}

    fun onAdError() {}
}
