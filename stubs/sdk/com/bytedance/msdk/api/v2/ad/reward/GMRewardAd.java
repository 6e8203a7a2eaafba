// Stand-in for the GroMore SDK's reward video ad com.bytedance.msdk.api.v2.ad.reward.GMRewardAd. No
// ad network is reached: loading fails until GMMediationAdSdk.initialize was called, and otherwise
// the ad is ready at once; showing it shows, grants the reward and closes straight away.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

public class GMRewardAd {
    private final String adUnitId;
    private GMRewardedAdListener listener;
    private boolean ready;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(GMAdSlotRewardVideo slot, GMRewardedAdLoadCallback callback) {
        if (GMMediationAdSdk.getInitConfig() == null) {
            callback.onRewardVideoLoadFail(new AdError(40000, "sdk not initialized"));
            return;
        }
        // The load callbacks run inside loadAd, before it returns, while the GroMore SDK calls
        // them later, after fetching the ad.
        ready = true;
        callback.onRewardVideoAdLoad();
        callback.onRewardVideoCached();
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    public void showRewardAd(Activity activity) {
        if (listener == null) return;
        if (!ready) {
            listener.onRewardedAdShowFail(new AdError(40001, "ad not ready: " + adUnitId));
            return;
        }
        ready = false;
        listener.onRewardedAdShow();
        listener.onRewardVerify(() -> true);
        listener.onRewardedAdClosed();
    }

    public void destroy() {
        listener = null;
        ready = false;
    }
}
