/*
 * Lifecycle observer that releases a fragment's inflated binding when its owner is destroyed; the
 * companion helpers null the binding directly.
 */
package com.belvovia.common.ui.ktx

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import delegate.ClearBindingTask
import delegate.InflateBinding

class FragmentInflateBindingDelegateObserver(private val delegate: InflateBinding) : DefaultLifecycleObserver {

    override fun onDestroy(owner: LifecycleOwner) {
        // The clearing task is posted rather than run inline, so it executes only after onDestroy
        // returns.
        InflateBinding.mainHandler(null).post(ClearBindingTask(delegate))
    }

    companion object {

        @JvmStatic
        fun unbindBinding(delegate: InflateBinding) {
            clearBinding(delegate)
        }

        @JvmStatic
        fun clearBinding(delegate: InflateBinding) {
            InflateBinding.setBinding(delegate, null)
        }
    }
}
