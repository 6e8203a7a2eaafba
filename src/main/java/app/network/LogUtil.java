package app.network;

import okhttp3.internal.platform.Platform;

/**
 * @describe 网络日志工具
 */
public final class LogUtil {

    static {
        // Ensures the holder's static state is initialized together with this class
        HeaderInterceptorFactory.Holder holder = HeaderInterceptorFactory.Holder.INSTANCE;
    }

    public static void log(String message) {
        // Every message goes through the one shared logger with fixed arguments.
        Platform.get().log(message, Platform.INFO, null);
    }

}
