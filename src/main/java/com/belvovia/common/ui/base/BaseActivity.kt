/*
 * Abstract activity base that fixes a startup order for subclasses and owns one loading dialog per
 * instance. onCreate styles the status bar, calls initParams, initViews and initData in that
 * order, registers with ActivityTracker, logs the class name and adds the debug ad toggle, while
 * onDestroy unregisters. The companion helpers and their UI-thread wrappers create, reuse and drop
 * the shared dialog field.
 */
package com.belvovia.common.ui.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.lhl.utils.PackageUtil
import com.belvovia.common.CommonApplication
import com.belvovia.common.R
import app.ui.binding.VersionTipsItemBinding
import dialogs.LoadingDialog
import utils.ActivityTracker
import w7.AppLogger
import app.util.DensityUtils
import utils.ResultStore
import utils.initStatusBar
import utils.setStatusBarLight

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var fragmentActivity: FragmentActivity

    var dialog: LoadingDialog? = null

    companion object {
        /**
         * Builds the dialog lazily with no dim and no cancel by back press or outside touch, or
         * reshows an existing hidden one; any exception drops the reference so the next call
         * builds afresh.
         */
        fun showDialog(activity: BaseActivity) {
            try {
                if (activity.dialog == null) {
                    activity.dialog = LoadingDialog(activity)
                    activity.dialog?.window?.setDimAmount(0f)
                    activity.dialog?.setCancelable(false)
                    activity.dialog?.setCanceledOnTouchOutside(false)
                    activity.dialog?.show()
                } else {
                    if (activity.dialog?.isShowing == false) {
                        activity.dialog?.show()
                    }
                }
            } catch (e: Exception) {
                activity.dialog = null
                AppLogger.log(e.message)
            }
        }

        /**
         * The field is nulled even when no dialog was showing, so the next showDialog always
         * creates a new one.
         */
        fun dismissDialog(activity: BaseActivity) {
            if (activity.dialog != null) {
                if (activity.dialog?.isShowing == true) {
                    activity.dialog?.dismiss()
                }
            }
            activity.dialog = null
        }
    }

    // Debug builds get an on-screen switch for the "private_is_open_ad" flag.
    fun addDebugPrivacyView() {
        if (PackageUtil.isApkInDebug(this)) {
            val itemBinding = VersionTipsItemBinding.inflate(LayoutInflater.from(this), null, false)
            // onCreate stores true just before this runs, so the label starts at 开 whenever an
            // activity opens; each tap flips and stores the flag.
            var isOpen = ResultStore.getInstance().getBoolean("private_is_open_ad")
            itemBinding.tvState.text =
                getString(R.string.private_is_open_ad, if (isOpen) "开" else "关")
            itemBinding.contentLayout.setOnClickListener {
                isOpen = !isOpen
                ResultStore.getInstance().put("private_is_open_ad", isOpen)
                itemBinding.tvState.text =
                    getString(R.string.private_is_open_ad, if (isOpen) "开" else "关")
            }
            val layoutParams =
                FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP or Gravity.START
                )
            // Places the toggle 100 dp below the top, converted to pixels for the device density.
            layoutParams.topMargin = DensityUtils.dpToPx(CommonApplication.context, 100f)
            addContentView(itemBinding.root, layoutParams)
        }
    }

    /**
     * javaClass is the runtime subclass, so the log in onCreate names the concrete activity.
     */
    open fun getClassName(): String {
        return try {
            javaClass.name
        } catch (e: Exception) {
            "BaseActivity"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Saved state is not passed to super, so the framework restores no view or fragment state
        // from it.
        super.onCreate(null)
        initStatusBar(this)
        setStatusBarLight(this, true)
        fragmentActivity = this
        initParams()
        initViews()
        initData()
        ActivityTracker.add(this)
        AppLogger.log(getClassName())
        // Resets the flag on every activity creation, discarding any value toggled in an earlier
        // screen.
        ResultStore.getInstance().put("private_is_open_ad", true)
        addDebugPrivacyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityTracker.remove(this)
    }

    fun initParams() {
    }

    abstract fun initViews()

    abstract fun initData()

    /**
     * runOnUiThread runs at once on the UI thread and posts otherwise, so both wrappers can be
     * called from background threads.
     */
    fun showDialogAsync() {
        runOnUiThread {
            showDialog(this)
        }
    }

    fun dismissDialogAsync() {
        runOnUiThread {
            dismissDialog(this)
        }
    }
}
