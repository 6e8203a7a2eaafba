/*
 * Delivers named events through Kotlin shared flows held in two maps. Each name has one flow
 * without replay and one that replays its last value. post emits every value into both flows.
 * observe collects one of them, so isSticky alone decides whether an observer sees an event from
 * before it started.
 */
package eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide events keyed by name (the callers use the event class name). Take it from
 * EventBusProvider, which keeps one instance for the whole app.
 *
 * A plain observer gets the events posted after it started observing, each once its owner is at
 * least minState (an event posted while the owner is below it waits for it); a sticky observer
 * also gets the last event posted before it started, until remove(name) drops it.
 */
class EventBus : ViewModel() {

    /**
     * Flows with no replay, created per name on first use by flow.
     */
    private val events = ConcurrentHashMap<String, MutableSharedFlow<Any>>()

    /**
     * Flows that replay one value, created per name on first use by flow.
     */
    private val stickyEvents = ConcurrentHashMap<String, MutableSharedFlow<Any>>()

    private fun flow(eventName: String, isSticky: Boolean): MutableSharedFlow<Any> =
        (if (isSticky) stickyEvents else events).getOrPut(eventName) {
            // With this extra buffer, emit does not suspend for slow collectors. Values queue
            // until each collector takes them, which is what lets an observer wait for its
            // lifecycle without losing events.
            MutableSharedFlow(replay = if (isSticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }

    /**
     * onReceived runs on dispatcher, and only while owner is at least minState; observing ends
     * when owner is destroyed.
     */
    fun <T> observe(
        owner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job = owner.lifecycleScope.launch {
        // A shared flow's collect never completes, so this coroutine runs until lifecycleScope is
        // cancelled when owner is destroyed.
        flow(eventName, isSticky).collect { value ->
            owner.lifecycle.currentStateFlow.first { it.isAtLeast(minState) }
            withContext(dispatcher) {
                // The cast is unchecked, so the T the observer chooses must match what posters
                // send under that name.
                @Suppress("UNCHECKED_CAST")
                onReceived(value as T)
            }
        }
    }

    fun post(eventName: String, value: Any, delayMillis: Long) {
        viewModelScope.launch {
            // A zero or negative delayMillis does not wait.
            delay(delayMillis)
            flow(eventName, false).emit(value)
            // The sticky flow keeps this value as its replay, so a sticky observer that starts
            // later still receives it.
            flow(eventName, true).emit(value)
        }
    }

    /** Drops the kept (sticky) event of that name. */
    fun remove(eventName: String) {
        // Only the sticky flow is reset. A name with no sticky flow has no entry, and the call
        // does nothing.
        stickyEvents[eventName]?.resetReplayCache()
    }
}
