/*
 * Creates one InflateBinding per property and asks it for the binding on every read, passing in
 * the owning fragment. The result is cast to T without a check.
 */
package app.binding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import delegate.InflateBinding
import kotlin.properties.ReadOnlyProperty

/**
 * `val binding by viewBinding(XBinding::bind)`: the binding of the fragment's current view.
 */
fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    val delegate = InflateBinding(bind)
    @Suppress("UNCHECKED_CAST")
    return ReadOnlyProperty { fragment, _ -> delegate.get(fragment) as T }
}
