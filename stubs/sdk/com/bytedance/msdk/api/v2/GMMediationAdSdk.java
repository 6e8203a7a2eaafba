// Stand-in for the GroMore (Pangle mediation) SDK entry point com.bytedance.msdk.api.v2.GMMediationAdSdk,
// which is served only from Pangle's own repository. It loads no ads: initialize records what it is given.
package com.bytedance.msdk.api.v2;

import android.content.Context;

public final class GMMediationAdSdk {
    private static Context initContext;
    private static GMAdConfig initConfig;

    private GMMediationAdSdk() {
    }

    public static void initialize(Context context, GMAdConfig config) {
        initContext = context;
        initConfig = config;
    }

    /** The config of the last initialize call, or null before any. */
    public static GMAdConfig getInitConfig() {
        return initConfig;
    }

    public static Context getInitContext() {
        return initContext;
    }
}
