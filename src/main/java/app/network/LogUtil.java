package app.network;

import db.BufferFlowKt;

/**
 * @describe 网络日志工具
 */
public final class LogUtil {

    static {
        // Ensures the holder's static state is initialized together with this class
        SendChannel.Holder holder = SendChannel.Holder.INSTANCE;
    }

    public static void log(String message) {
        // Every message goes through the one shared logger with fixed arguments.
        BufferFlowKt.getLogger().d(message, 4, null);
    }

}
