/*
 * Checks that MainThreadAdLoader hands an ad network's callbacks to the main thread and passes
 * onClose on only once. The fake network answers from a worker thread, and each recorded event
 * notes whether it ran on the main looper, so the expected list pins both order and thread.
 */
package adload

import android.app.Activity
import android.os.Looper
import android.util.Size
import android.view.ViewGroup
import android.widget.FrameLayout
import app.ads2.AdLoadCallback
import app.ads2.AdLoader
import app.ads2.AdProvider
import app.ads2.RewardAdListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainThreadAdLoaderTest {
    private val events = mutableListOf<String>()
    private fun main() = Looper.myLooper() == Looper.getMainLooper()

    /** An ad network that answers from its own thread. */
    private val network = object : AdLoader {
        override fun loadAd(callback: AdLoadCallback, sceneId: Int, size: Size?, activity: Activity) {
            // Start, then join: the worker calls back and ends before loadAd returns, so anything
            // that reaches main must have been posted there by the wrapper.
            Thread { callback.onSuccess(object : AdProvider {
                override fun id() = "ad-1"
                override fun getAdType() = "reward"
                override fun showAd(viewGroup: ViewGroup, listener: RewardAdListener) {
                    // onClose is sent twice; the expected list below has one closed entry.
                    Thread { listener.onSuccess(); listener.onReward(2f); listener.onClose(); listener.onClose() }.apply { start(); join() }
                }
            }) }.apply { start(); join() }
        }
    }

    @Test
    fun callbacksArriveOnTheMainThreadAndCloseOnlyOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        lateinit var ad: AdProvider
        MainThreadAdLoader(network).loadAd(object : AdLoadCallback {
            override fun onError(msg: String) {}
            override fun onSuccess(adProvider: AdProvider) { events += "loaded ${main()}"; ad = adProvider }
        }, 0, null, activity)
        // Runs the callbacks the wrapper posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        // A sizeless ad loads behind a loading dialog, gone once it is loaded.
        assertEquals(false, ShadowDialog.getLatestDialog().isShowing)
        ad.showAd(FrameLayout(activity), object : RewardAdListener {
            override fun onSuccess() { events += "shown ${main()}" }
            override fun onClose() { events += "closed ${main()}" }
            override fun onError(msg: String) { events += "error" }
            override fun onReward(value: Float) { events += "reward $value" }
        })
        shadowOf(Looper.getMainLooper()).idle()
        // reward 2.0 is the 2f from the worker printed as a Float; any callback run on a worker
        // thread would read false.
        assertEquals(listOf("loaded true", "shown true", "reward 2.0", "closed true"), events)
    }
}
