/*
 * Keeps ViewModels in a store owned by a process-wide object. The provider therefore hands out one
 * instance per class, and nothing here ever clears the store.
 */
package eventbus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Application-scope ViewModels: every get of a class returns the same instance for the life of
 * the process, whichever screen asks.
 */
object EventBusProvider : ViewModelStoreOwner {

    override val viewModelStore: ViewModelStore = ViewModelStore()

    /**
     * Created lazily on first get. Without a custom factory, it builds a class through its
     * no-argument constructor.
     */
    private val provider by lazy { ViewModelProvider(this) }

    /** This provider, for callers that reach it as a property. */
    val bus: EventBusProvider
        get() = this

    fun <T : ViewModel> get(modelClass: Class<T>): T = provider[modelClass]

    /**
     * Returns the same result as get, from the same store.
     */
    fun <T : ViewModel> getEventBus(modelClass: Class<T>): T = get(modelClass)
}
