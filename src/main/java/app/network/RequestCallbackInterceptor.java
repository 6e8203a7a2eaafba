/*
 * Hands each outgoing request to a RequestCallback, then passes the request on unchanged.
 */
package app.network;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * @describe 请求回调拦截器：把每个发出的请求交给 RequestCallback
 */
public class RequestCallbackInterceptor implements Interceptor {

    /**
     * The field is read on every request, so a newly assigned callback takes effect on the next
     * call. It must be non-null by then.
     */
    public RequestCallback requestCallback;

    public RequestCallbackInterceptor(RequestCallback requestCallback) {
        this.requestCallback = requestCallback;
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        requestCallback.onRequest(chain.request());
        return chain.proceed(chain.request());
    }

}
