// Stand-in for the GroMore SDK's com.bytedance.msdk.api.reward.RewardItem: the reward a watched ad grants.
package com.bytedance.msdk.api.reward;

public interface RewardItem {
    boolean rewardVerify();
}
