package app.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class RetryInterceptor implements Interceptor {
    public int maxRetries;

    public RetryInterceptor(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response response = null;
        IOException lastException = null;
        // Every request starts with a fresh retry budget of its own, so concurrent requests don't
        // share one count.
        int retryCount = 0;

        // Up to maxRetries + 1 attempts: maxRetries 2 gives three calls; the last unsuccessful
        // response is returned.
        while (retryCount <= maxRetries) {
            try {
                Request request = chain.request();
                response = chain.proceed(request);
                // Only a failure on the final attempt is rethrown; any response after it wins.
                lastException = null;
                if (response.isSuccessful()) {
                    break;
                }
                // An unsuccessful response is closed before the next attempt; the last one is kept.
                if (retryCount < maxRetries) {
                    response.close();
                }
            } catch (IOException e) {
                lastException = e;
            }

            retryCount++;
        }

        if (lastException != null) {
            throw lastException;
        }

        return response;
    }
}
