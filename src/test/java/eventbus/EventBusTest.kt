/*
 * Checks that a bus from EventBusProvider holds a String event posted while the observer's owner
 * is only CREATED. The event is delivered once the owner reaches STARTED, on the dispatcher the
 * observer passed. A post made before observe is not replayed, since the first delivery is "before
 * start". After the owner drops back to CREATED, a new post is not delivered within 300 ms.
 */
package eventbus

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import kotlinx.coroutines.asCoroutineDispatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EventBusTest {

    /**
     * A bare owner whose state the test sets by hand through the registry.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun deliversOnTheDispatcherOnlyWhileTheOwnerIsStartedKeepingWhatCameMeanwhile() {
        val owner = Owner().apply { registry.currentState = Lifecycle.State.CREATED }
        // One named thread, so each delivery records which thread ran it and "@bus-worker" shows
        // the dispatcher was used.
        val worker = Executors.newSingleThreadExecutor { Thread(it, "bus-worker") }
        val received = LinkedBlockingQueue<String>()
        val bus = EventBusProvider.get(EventBus::class.java)
        // get and bus.getEventBus must hand back the same object for the same class.
        assertSame(bus, EventBusProvider.bus.getEventBus(EventBus::class.java))

        bus.post("key", "before observing", 0L)
        idle()
        bus.observe<String>(owner, "key", Lifecycle.State.STARTED, worker.asCoroutineDispatcher(), false) {
            received.add("$it@${Thread.currentThread().name}")
        }
        bus.post("key", "before start", 0L)
        idle()
        // 300 ms with nothing while CREATED shows the event is held, not dropped: it arrives after
        // the move to STARTED.
        assertNull(received.poll(300, TimeUnit.MILLISECONDS))
        owner.registry.currentState = Lifecycle.State.STARTED
        idle()
        assertEquals("before start@bus-worker", received.poll(2, TimeUnit.SECONDS))

        owner.registry.currentState = Lifecycle.State.CREATED
        idle()
        bus.post("key", "stopped", 0L)
        idle()
        assertNull(received.poll(300, TimeUnit.MILLISECONDS))
        owner.registry.currentState = Lifecycle.State.DESTROYED
        worker.shutdown()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
