/*
 * Builds a new service on every create call. The builder gets its base address through Servers.url
 * and uses Gson as its converter.
 */
package network

import app.network.ServiceBuilder
import app.network.Servers
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The app's backend client: one Retrofit service per interface, JSON through Gson.
 */
object RetrofitClient {
    private const val BASE_URL = "https://api.zaldelix.com/"

    fun <T> create(service: Class<T>): T {
        // Nothing here caches services or builders, so repeated calls build separate instances.
        return ServiceBuilder(Servers.url(BASE_URL))
            .setConverterFactory(GsonConverterFactory.create())
            .create(service)
    }
}
