/*
 * Writes a QueryConfigRes, a boolean and a string through getInstance, get and instance, then
 * reads them all from a second ResultStore initialised over the same application. This only passes
 * if the three accessors write to the same stored data. The object under config_info must read
 * back both as a parcelable and through getObject. Keys never written give false from contains and
 * an empty string, not null, from getString.
 */
package utils

import android.app.Application
import org.robolectric.RuntimeEnvironment
import com.zaldelix.camera.task.api.model.QueryConfigRes
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ResultStoreTest {

    @Test
    fun valuesOutliveARestartOfTheApp() {
        val app = RuntimeEnvironment.getApplication()
        ResultStore.getInstance().init(app)
        val config = QueryConfigRes().apply { profileKey = "refund_url"; profileValue = "https://r" }
        ResultStore.get().put("config_info", config)
        ResultStore.get().put("is_vip", true)
        ResultStore.instance().put("refund_url", "https://r")

        // A new process builds a new store over the same preferences.
        val restarted = ResultStore().apply { init(app) }
        assertEquals("https://r", restarted.decodeParcelable("config_info", QueryConfigRes::class.java).profileValue)
        assertEquals("refund_url", restarted.getObject("config_info", QueryConfigRes::class.java).profileKey)
        assertTrue(restarted.getBoolean("is_vip"))
        assertEquals("https://r", restarted.get("refund_url"))
        assertFalse(restarted.contains("isStrategyA"))
        assertEquals("", restarted.getString("isPayUrlA"))
    }
}
