/*
 * Builds Retrofit services with ServiceBuilder against a local StubServer and checks its retry
 * count, headers, request callback and offline cache. Each test clears the static service cache so
 * services are made fresh for that test's server, and hits counts how often a route ran.
 */
package app.network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import okhttp3.Request
import okhttp3.ResponseBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import retrofit2.Call
import retrofit2.http.GET
import stubserver.StubServer
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ServiceBuilderTest {
    interface Probe {
        @GET("probe")
        fun get(): Call<ResponseBody>
    }

    interface Other {
        @GET("probe")
        fun get(): Call<ResponseBody>

        @GET("other")
        fun other(): Call<ResponseBody>
    }

    private val hits = AtomicInteger()
    private lateinit var server: StubServer

    @Before
    fun start() {
        ServiceBuilder.serviceCache.clear()
        server = StubServer().start()
    }

    @After
    fun stop() = server.stop()

    /**
     * Retrofit rejects a base URL that does not end in a slash.
     */
    private fun builder() = ServiceBuilder(server.url() + "/")

    @Test
    fun failingCallIsTriedMaxRetriesPlusOneTimes() {
        server.route("/probe") { hits.incrementAndGet(); throw StubServer.Status(500, "down") }
        // maxRetries 2 means one try plus two retries, 3 hits; the last 500 comes back as a
        // response, not an exception.
        val response = builder().apply { maxRetries = 2 }.create(Probe::class.java).get().execute()
        assertEquals(500, response.code())
        assertEquals(3, hits.get())
    }

    @Test
    fun aRequestThatRunsWhileAnotherIsRetriedKeepsItsOwnRetryCount() {
        lateinit var probe: Probe
        server.route("/probe") {
            // The first attempt waits on a second request through the same client, retried to its end.
            if (hits.incrementAndGet() == 1) probe.get().execute().code()
            throw StubServer.Status(500, "down")
        }
        probe = builder().apply { maxRetries = 2 }.create(Probe::class.java)
        assertEquals(500, probe.get().execute().code())
        assertEquals(6, hits.get())
    }

    @Test
    fun headersAndRequestCallbackReachEachRequest() {
        server.route("/probe") { it.header("X-Channel") }
        val seen = mutableListOf<Request>()
        // The header is given as one name: value string; the server route echoes X-Channel back as
        // the body.
        val b = builder().apply { headers.add("X-Channel: store"); requestCallback = RequestCallback { seen.add(it) } }
        assertEquals("store", b.create(Probe::class.java).get().execute().body()!!.string())
        assertEquals("/probe", seen.single().url.encodedPath)
    }

    @Test
    fun offlineAnswersFromTheCacheOnly() {
        server.route("/probe") { "hit " + hits.incrementAndGet() }
        val app = RuntimeEnvironment.getApplication()
        val probe = builder().apply { context = app }.create(Probe::class.java)
        assertEquals("hit 1", probe.get().execute().body()!!.string())
        // Online, the second call still reaches the server, so the cache answers only when
        // offline.
        assertEquals("hit 2", probe.get().execute().body()!!.string())
        // With no active network the client must answer from the cache, and the counter stays at
        // 2.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        assertEquals("hit 2", probe.get().execute().body()!!.string())
        assertEquals(2, hits.get())
    }

    @Test
    fun twoInterfacesWithAContextShareOneDiskCache() {
        server.route("/probe") { "hit " + hits.incrementAndGet() }
        server.route("/other") { "other" }
        val app = RuntimeEnvironment.getApplication()
        val other = builder().apply { context = app }.create(Other::class.java)
        assertEquals("other", other.other().execute().body()!!.string())
        val probe = builder().apply { context = app }.create(Probe::class.java)
        assertEquals("hit 1", probe.get().execute().body()!!.string())
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        // Other never fetched /probe online, so its offline hit 1 can only come from the cache
        // filled by Probe's client.
        assertEquals("hit 1", other.get().execute().body()!!.string())
    }
}
