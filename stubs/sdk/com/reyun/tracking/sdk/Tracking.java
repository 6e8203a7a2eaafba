// Stand-in for the ReYun tracking SDK's com.reyun.tracking.sdk.Tracking (not on Maven Central); it tracks
// nothing.
package com.reyun.tracking.sdk;

public final class Tracking {
    private Tracking() {
    }

    public static void exitSdk() {
    }
}
