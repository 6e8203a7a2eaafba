// Stand-in for the GroMore SDK's com.bytedance.msdk.api.v2.GMAdConstant (only the age-group constant used).
package com.bytedance.msdk.api.v2;

public final class GMAdConstant {
    private GMAdConstant() {
    }

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
