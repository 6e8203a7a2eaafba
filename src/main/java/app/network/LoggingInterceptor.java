/*
 * Logs each request's method and URL, then the response code, URL and elapsed time. When the call
 * fails, it logs the exception instead.
 */
package app.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * @describe 网络日志拦截器：记录每个请求和它的响应（或失败）
 */
public class LoggingInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        LogUtil.log("--> " + request.method() + " " + request.url());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            LogUtil.log("<-- HTTP FAILED: " + e);
            // Rethrowing keeps the failure visible to the caller after it is logged.
            throw e;
        }
        // nanoTime is monotonic, and toMillis truncates: 135.9 ms of elapsed time is logged as
        // 135ms.
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - start);
        LogUtil.log("<-- " + response.code() + " " + response.request().url() + " (" + tookMs + "ms)");
        return response;
    }

}
