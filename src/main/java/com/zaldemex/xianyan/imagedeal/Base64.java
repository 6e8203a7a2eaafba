/*
 * Each static method hands its arguments unchanged to android.util.Base64 and returns its result;
 * the private constructor stops instances.
 */
package com.zaldemex.xianyan.imagedeal;

/**
 * Base64 编解码，flags 与 android.util.Base64 相同。
 */
public final class Base64 {
    private Base64() {
    }

    public static String encodeToString(byte[] input, int flags) {
        return android.util.Base64.encodeToString(input, flags);
    }

    public static byte[] decode(String str, int flags) {
        // Malformed input makes the platform decoder throw IllegalArgumentException.
        return android.util.Base64.decode(str, flags);
    }
}
