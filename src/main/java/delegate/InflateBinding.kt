/*
 * Caches one view binding for a fragment: get binds the fragment's current view on first use and
 * returns that same object afterwards. Each new binding adds an observer to the fragment's view
 * lifecycle. Through ClearBindingTask and setBinding, that observer can empty the cache, and the
 * next get then binds afresh.
 */
package delegate

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belvovia.common.ui.ktx.FragmentInflateBindingDelegateObserver

/**
 * Holds a fragment's view binding: bound from the fragment's view on first use, and cleared by
 * FragmentInflateBindingDelegateObserver once the view is destroyed, so a later view gets a new
 * binding.
 */
class InflateBinding(private val bind: (View) -> ViewBinding) {

    private var binding: ViewBinding? = null

    fun get(fragment: Fragment): ViewBinding {
        binding?.let { return it }
        // requireView throws when the fragment has no view, so get works only while the fragment
        // has a view.
        val newBinding = bind(fragment.requireView())
        // An observer is added once per new binding. A cached hit returns earlier and adds none.
        fragment.viewLifecycleOwner.lifecycle.addObserver(FragmentInflateBindingDelegateObserver(this))
        binding = newBinding
        return newBinding
    }

    companion object {
        private val handler = Handler(Looper.getMainLooper())

        @JvmStatic
        fun mainHandler(owner: Any?): Handler = handler

        @JvmStatic
        fun setBinding(delegate: InflateBinding, binding: ViewBinding?) {
            delegate.binding = binding
        }
    }
}

/** Clears the delegate's binding; posted by FragmentInflateBindingDelegateObserver. */
class ClearBindingTask(private val delegate: InflateBinding) : Runnable {
    override fun run() {
        FragmentInflateBindingDelegateObserver.clearBinding(delegate)
    }
}
