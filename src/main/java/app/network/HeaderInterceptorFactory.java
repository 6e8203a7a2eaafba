/*
 * Builds an OkHttp interceptor that adds a fixed set of headers to every request.
 */
package app.network;

import java.util.List;

import okhttp3.Headers;
import okhttp3.Interceptor;

/**
 * @describe 请求头拦截器构造器：每个请求都带上配置的请求头（"Name: value"）
 */
public class HeaderInterceptorFactory {

    public Interceptor build(List<String> headers) {
        // Headers.Builder.add parses each "Name: value" line and rejects a line without a colon.
        // Parsing happens once, here, so later changes to the list have no effect.
        Headers.Builder builder = new Headers.Builder();
        for (String header : headers) {
            builder.add(header);
        }
        final Headers extra = builder.build();
        // addAll appends, so a request that already has a header with the same name sends both
        // values.
        return chain -> chain.proceed(chain.request().newBuilder().headers(
                chain.request().headers().newBuilder().addAll(extra).build()).build());
    }

    /**
     * Static holder that LogUtil loads together with itself.
     */
    public static final class Holder {
        public static final Holder INSTANCE = new Holder();

        private Holder() {
        }
    }

}
