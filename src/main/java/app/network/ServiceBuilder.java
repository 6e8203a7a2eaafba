/*
 * Collects Retrofit and OkHttp settings in public fields and chained setters, then create turns
 * them into a service implementation for an interface. create builds one OkHttpClient with
 * timeouts, a proxy choice, DNS, application interceptors in a fixed order, an optional disk cache
 * and network interceptors, and hands it to Retrofit. Results are kept in a static map keyed by
 * class, so the first service built for a class is returned for it by every builder afterward,
 * whatever that builder's settings.
 */
package app.network;

import android.content.Context;

import java.io.File;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * @describe 服务器网络接口构造器
 */
public class ServiceBuilder {
    /**
     * Static and shared by all instances; the key is the interface class alone, so baseUrl and the
     * other settings play no part in it.
     */
    public static final Map<Class, Object> serviceCache = new ConcurrentHashMap<>();
    /** One disk cache per directory, shared by every client that caches there. */
    public static final Map<File, Cache> caches = new ConcurrentHashMap<>();
    public boolean headersEnabled = true; // 是否启用请求头
    public boolean loggingEnabled = true; // 是否启用日志
    public Converter.Factory converterFactory; // 转换器工厂
    public List<Interceptor> interceptors = new ArrayList<>(); // 拦截器列表
    public List<Interceptor> networkInterceptors = new ArrayList<>(); // 网络拦截器列表
    public RequestCallback requestCallback; // 请求回调
    public CallAdapter.Factory callAdapterFactory; // 调用适配器工厂
    public long connectTimeout = 8; // 连接超时时间（秒）
    public long readTimeout = 8; // 读取超时时间（秒）
    public long writeTimeout = 8; // 写入超时时间（秒）
    public int maxRetries = 0; // 最大重试次数
    public List<String> headers = new ArrayList<>(); // 请求头列表
    public String baseUrl; // 基础URL
    public Context context; // 上下文对象
    public Dns dns = Dns.SYSTEM; // 自定义DNS解析
    public File cacheDir; // 缓存目录
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes; the size applies only when the first Cache for a
     * directory is created.
     */
    public long cacheSize = 10 * 1024 * 1024; // 缓存大小（默认为10MB）
    public boolean proxyEnabled = false; // 是否启用代理

    // 构造方法
    public ServiceBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    // 添加拦截器
    public ServiceBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    // 创建客户端
    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> clazz) {
        // Fast path without locking. The check repeats inside the lock because another thread may
        // have built the same service before the lock was acquired.
        if (serviceCache.containsKey(clazz)) {
            return (T) serviceCache.get(clazz);
        }
        synchronized (clazz) {
            if (serviceCache.containsKey(clazz)) {
                return (T) serviceCache.get(clazz);
            }
            // 创建 Retrofit 构造器
            Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
            retrofitBuilder.baseUrl(baseUrl);

            // 设置转换器工厂
            if (converterFactory != null) {
                retrofitBuilder.addConverterFactory(converterFactory);
            }

            // 创建 OkHttpClient.Builder
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                    .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(writeTimeout, TimeUnit.SECONDS);

            // 设置代理
            if (!proxyEnabled) {
                // With proxying off, NO_PROXY makes connections go direct and ignores any system
                // proxy selector.
                clientBuilder.proxy(Proxy.NO_PROXY);
            }

            // 设置自定义DNS解析
            clientBuilder.dns(dns);

            // 添加日志拦截器
            if (loggingEnabled) {
                // OkHttp runs application interceptors in the order they are added, so earlier
                // ones wrap later ones: logging, then custom interceptors, the callback, headers,
                // retry and the connectivity-based cache choice.
                clientBuilder.addInterceptor(new LoggingInterceptor());
            }

            // 添加自定义拦截器
            for (Interceptor interceptor : interceptors) {
                clientBuilder.addInterceptor(interceptor);
            }

            // 添加请求回调拦截器
            if (requestCallback != null) {
                clientBuilder.addInterceptor(new RequestCallbackInterceptor(requestCallback));
            }

            // 添加请求头拦截器
            if (headersEnabled) {
                clientBuilder.addInterceptor(new HeaderInterceptorFactory().build(headers));
            }

            // 添加重试拦截器
            if (maxRetries > 0) {
                // Added after the header interceptor, so each retry reruns only the later
                // interceptors and the network chain; a maxRetries of 2 means up to 3 attempts.
                clientBuilder.addInterceptor(new RetryInterceptor(maxRetries));
            }

            // 设置缓存
            if (context != null) {
                if (cacheDir == null) {
                    // Writes the default back into the field, so later create calls on this
                    // builder use the same directory.
                    cacheDir = new File(context.getCacheDir(), "okhttp");
                }
                // computeIfAbsent keeps a single Cache per directory. A builder asking for an
                // existing directory with another cacheSize receives the Cache at its first size.
                final Cache cache = caches.computeIfAbsent(cacheDir, dir -> new Cache(dir, cacheSize));
                clientBuilder.cache(cache);
                clientBuilder.addInterceptor(new NetworkCacheInterceptor(context));
            }

            // 添加网络拦截器
            for (Interceptor interceptor : networkInterceptors) {
                // Network interceptors run only for requests that reach the network, so responses
                // served from the cache skip them.
                clientBuilder.addNetworkInterceptor(interceptor);
            }

            retrofitBuilder.client(clientBuilder.build());

            // 设置调用适配器工厂
            if (callAdapterFactory != null) {
                retrofitBuilder.addCallAdapterFactory(callAdapterFactory);
            }

            // 构建客户端
            Object target = retrofitBuilder.build().create(clazz);
            serviceCache.put(clazz, target);
            return (T) target;
        }
    }

    // 禁用请求头
    public ServiceBuilder disableHeaders() {
        headersEnabled = false;
        return this;
    }

    // 设置转换器工厂
    public ServiceBuilder setConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
        return this;
    }

}
