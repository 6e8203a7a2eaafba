/*
 * Inflates every listed view-binding class, by reflection, under the app theme, collecting each
 * failure so one run reports them all. A second test inflates row and dialog layouts directly and
 * checks that each holds the ids listed for it. The activity layouts with a NavHostFragment are
 * left to BottomNavigationTest.
 */
package com.zaldelix.fast.recognition.res

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import org.robolectric.RuntimeEnvironment
import androidx.viewbinding.ViewBinding
import com.zaldelix.fast.recognition.R
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Every layout inflates under the app's theme, screens through their binding (which checks every id).
 * activity_main and activity_real_main hold a NavHostFragment, so they inflate in an activity, in
 * BottomNavigationTest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LayoutsInflateTest {
    /**
     * The inflater is wrapped in AppTheme, so theme attributes in the layouts resolve as they do
     * in the app.
     */
    private val inflater = LayoutInflater.from(
        ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    )

    @Test
    fun everyBindingInflatesItsLayout() {
        // mapNotNull keeps only a message for each failing binding. Reflection wraps the real
        // exception in InvocationTargetException, so its cause is reported when there is one.
        val failures = BINDINGS.mapNotNull { name ->
            try {
                // Picks the static inflate(LayoutInflater, ViewGroup?, Boolean) overload, the only
                // one with three parameters.
                val inflate = Class.forName(name).methods.first { it.name == "inflate" && it.parameterCount == 3 }
                // Inflates with no parent and no attach; a binding checks its required ids while
                // it binds and throws if one is missing.
                val binding = inflate.invoke(null, inflater, null, false) as ViewBinding
                assertNotNull(binding.root)
                null
            } catch (e: Throwable) {
                "$name: ${(e.cause ?: e)}"
            }
        }
        // The message lists every failure, one per line.
        assertTrue(failures.joinToString("\n"), failures.isEmpty())
    }

    @Test
    fun rowsAndDialogsHoldTheIdsTheirCodeLooksUp() {
        // Each layout maps to the ids that its adapter or dialog code looks up.
        mapOf(
            R.layout.adapter_image_item_sr to listOf(R.id.img_checkStatus, R.id.img_path, R.id.tv_size),
            R.layout.adapter_select_image_sr to listOf(R.id.img_checkStatus, R.id.img_path, R.id.tv_size, R.id.tv_name),
            R.layout.dialog_nature_permission to listOf(R.id.tv_content, R.id.tv_agree, R.id.tv_cancel),
            R.layout.dialog_real_cancel_right to listOf(R.id.tv_cancel, R.id.tv_agree),
            R.layout.dialog_real_function to listOf(R.id.tv_start, R.id.iv_video, R.id.videoView, R.id.tv_title, R.id.tv_content)
        ).forEach { (layout, ids) ->
            val root: View = inflater.inflate(layout, null, false)
            // The id's resource name is the assertion message, so a failure names the missing id.
            ids.forEach { assertNotNull(root.resources.getResourceName(it), root.findViewById<View>(it)) }
        }
    }

    companion object {
        /**
         * Fully qualified class names; one that does not exist shows up as a
         * ClassNotFoundException in the failures list.
         */
        private val BINDINGS = listOf(
            "app.databinding.CameraBinding", "app.databinding.IndividuationBinding",
            "app.databinding.MineBinding", "app.databinding.NatureAboutBinding",
            "app.databinding.NatureCurrencyBinding", "app.databinding.NatureDocRepairBinding",
            "app.databinding.NatureFormulaBinding", "app.databinding.SelectImageBinding",
            "app.databinding.SplashBinding", "app.databinding.FragmentHomeBinding",
            "app.databinding.FragmentMineBinding",
            "app.ui.binding.AboutActivityBinding", "app.ui.binding.PrivacyActivityBinding",
            "app.ui.binding.RealToastLayoutBinding", "app.ui.binding.ToastLayoutBinding",
            "app.ui.binding.VersionTipsItemBinding",
            "databinding.ActivityRealBigImageBinding",
            "databinding.ActivityRealPaymentBinding", "databinding.LayoutGeneratePictureWaitingBinding",
            "databinding.LayoutRealGeneratePictureWaitingBinding",
            "com.belvovia.app_real.databinding.ActivityPayWebviewBinding",
            "com.belvovia.app_real.databinding.ActivityRealBoughtOrderBinding",
            "com.belvovia.app_real.databinding.RealFragmentMineBinding"
        )
    }
}
