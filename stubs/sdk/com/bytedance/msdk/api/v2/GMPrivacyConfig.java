// Stand-in for the GroMore SDK's com.bytedance.msdk.api.v2.GMPrivacyConfig: the privacy answers the app
// overrides.
package com.bytedance.msdk.api.v2;

public abstract class GMPrivacyConfig {
    public boolean isCanUsePhoneState() {
        return true;
    }

    public GMAdConstant.ADULT_STATE getAgeGroup() {
        return GMAdConstant.ADULT_STATE.AGE_ADULT;
    }

    public String getMacAddress() {
        return null;
    }
}
