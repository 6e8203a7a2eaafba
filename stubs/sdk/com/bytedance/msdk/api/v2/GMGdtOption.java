// Stand-in for the GroMore SDK's com.bytedance.msdk.api.v2.GMGdtOption: keeps what its builder is given.
package com.bytedance.msdk.api.v2;

public final class GMGdtOption {
    public final boolean wxInstalled;
    public final String opensdkVer;
    public final boolean supportH265;
    public final boolean supportSplashZoomout;

    private GMGdtOption(Builder b) {
        wxInstalled = b.wxInstalled;
        opensdkVer = b.opensdkVer;
        supportH265 = b.supportH265;
        supportSplashZoomout = b.supportSplashZoomout;
    }

    public static final class Builder {
        private boolean wxInstalled;
        private String opensdkVer;
        private boolean supportH265;
        private boolean supportSplashZoomout;

        public Builder setWxInstalled(boolean wxInstalled) {
            this.wxInstalled = wxInstalled;
            return this;
        }

        public Builder setOpensdkVer(String opensdkVer) {
            this.opensdkVer = opensdkVer;
            return this;
        }

        public Builder setSupportH265(boolean supportH265) {
            this.supportH265 = supportH265;
            return this;
        }

        public Builder setSupportSplashZoomout(boolean supportSplashZoomout) {
            this.supportSplashZoomout = supportSplashZoomout;
            return this;
        }

        public GMGdtOption build() {
            return new GMGdtOption(this);
        }
    }
}
