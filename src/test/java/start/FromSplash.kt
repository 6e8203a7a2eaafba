/*
 * startFromSplash builds SplashActivity through setup, finds the DialogFragment tagged "privacy"
 * and clicks its tv_agree view. It then idles the main looper every 20 ms until the application
 * records a started activity. That activity's class is loaded from the intent's component and
 * built with the same intent, so its extras reach it, and the controller comes back already set
 * up. idleUntil throws AssertionError "timed out" after 250 rounds of 20 ms.
 */
package start

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.fragment.app.DialogFragment
import com.belvovia.sss.activity.SplashActivity
import com.zaldelix.fast.recognition.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The app as a user starts it: SplashActivity, consent, then the main screen that the stub's settings choose. */
fun startFromSplash(): ActivityController<Activity> {
    val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    val consent = splash.supportFragmentManager.findFragmentByTag("privacy") as DialogFragment
    consent.requireDialog().findViewById<View>(R.id.tv_agree).performClick()
    var next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    while (next == null) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
        next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup()
}

/** Runs the main looper until done holds, for five seconds at most. */
fun idleUntil(done: () -> Boolean) {
    repeat(250) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("timed out")
}
