// Stand-in for the GroMore SDK's com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener (the
// members the stand-in ad calls).
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError adError);

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdClosed();
}
