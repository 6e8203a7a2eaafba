// Stand-in for the GroMore SDK's com.bytedance.msdk.api.AdError (served only from Pangle's own
// repository): the error a load or show callback receives.
package com.bytedance.msdk.api;

public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
