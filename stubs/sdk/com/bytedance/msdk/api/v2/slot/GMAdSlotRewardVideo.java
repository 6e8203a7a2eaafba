// Stand-in for the GroMore SDK's com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo: the builder keeps
// what it is given.
package com.bytedance.msdk.api.v2.slot;

public final class GMAdSlotRewardVideo {
    public final String userID;
    public final String rewardName;
    public final int rewardAmount;

    private GMAdSlotRewardVideo(Builder b) {
        userID = b.userID;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
    }

    public static final class Builder {
        private String userID;
        private String rewardName;
        private int rewardAmount;

        public Builder setUserID(String userID) {
            this.userID = userID;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
