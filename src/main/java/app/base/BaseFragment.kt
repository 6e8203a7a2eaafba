/*
 * A Fragment base class that inflates a given layout, keeps the host activity, and calls initView
 * and then loadData each time its view is created. It also tracks visibility and view-creation
 * flags across lifecycle callbacks and manages a loading dialog that can be dismissed from any
 * thread.
 */
package app.base

import android.os.Bundle
import android.view.View

import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import dialogs.LoadingDialog

/**
 * The layout id goes to the Fragment constructor, so the framework inflates it and subclasses do
 * not override onCreateView for that.
 */
abstract class BaseFragment(@LayoutRes private val contentLayoutId: Int) : Fragment(contentLayoutId) {

    private var viewCreated = false

    private var visible = false

    var resumed = false

    var loadingDialog: LoadingDialog? = null

    /**
     * This is assigned in onCreate, so dismissLoading and other uses before onCreate throw.
     */
    lateinit var mContext: FragmentActivity

    var mRootView: View? = null

    abstract fun initView()
    abstract fun loadData()

    /**
     * This runs on the UI thread, so callers on background threads can use it.
     */
    fun dismissLoading() {
        mContext.runOnUiThread { dismissDialog() }
    }

    private fun dismissDialog() {
        if (loadingDialog != null) {
            if (loadingDialog!!.isShowing()) {
                loadingDialog!!.dismiss()
            }
        }
        // The reference is cleared even if the dialog was not showing, so the next dialog starts
        // fresh.
        loadingDialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the host is not a FragmentActivity.
        mContext = context as FragmentActivity
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mRootView = null
    }

    override fun onPause() {
        super.onPause()
        resumed = false
        visible = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
        visible = true
        checkLazyLoad()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated = true
        initView()
        loadData()
        checkLazyLoad()
    }

    /**
     * This resets both flags only after the view exists and the fragment has resumed, whichever of
     * those comes second.
     */
    fun checkLazyLoad() {
        if (viewCreated && visible) {
            viewCreated = false
            visible = false
        }
    }
}
