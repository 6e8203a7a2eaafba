/*
 * Java-callable statics over the kotlinx.coroutines flow operators. Suspending operators take the
 * caller's Continuation as their last argument and return Object. That Object is either the result
 * or the coroutine suspension marker, and a Java caller must pass the marker back up rather than
 * use it.
 */
package oa;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.ReceiveChannel;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

/* Static entry points that forward each operation to the class implementing it. */
public final class FlowFacade {
    /**
     * Every method here only forwards its arguments, in order, to another class and returns that
     * result unchanged (the five-argument buffer fills in buffer's defaults itself, as Java can't
     * reach buffer$default).
     * Behavior changes belong in the target methods.
     */
    public static final Object collect(Flow<?> source, Continuation<? super Unit> continuation) {
        // Runs the flow to completion and discards every value, so only the upstream's side
        // effects matter.
        return FlowKt.collect(source, continuation);
    }

    /**
     * size and mode are passed on without any check here.
     */
    public static final <T> Flow<T> buffer(Flow<? extends T> source,
            int size, BufferOverflow mode) {
        // The buffer decouples upstream from the collector: upstream runs in its own coroutine and
        // fills up to size values before mode applies.
        return FlowKt.buffer(source, size, mode);
    }

    /**
     * This is a raw-typed overload of the method above. Element types are lost, so callers face
     * unchecked conversions. Bits of flags mark arguments left out (1: size, 2: mode), which get
     * buffer's defaults; extra is unused.
     */
    public static Flow buffer(Flow source, int size,
            BufferOverflow mode, int flags, Object extra) {
        // Example: flags 3 gives buffer(source, BUFFERED, SUSPEND) whatever size and mode hold.
        // Flags 2 with size 16 gives buffer(source, 16, SUSPEND).
        return FlowKt.buffer(source, (flags & 1) != 0 ? Channel.BUFFERED : size,
                (flags & 2) != 0 ? BufferOverflow.SUSPEND : mode);
    }

    public static final <T> Flow<T> flow(Function2<? super FlowCollector<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // Emits in block must come from block's own coroutine, or the flow fails at runtime.
        // channelFlow is the way to emit from others.
        return FlowKt.flow(block);
    }

    public static final <T> Flow<T> channelFlow(Function2<? super ProducerScope<? super T>, ? super Continuation<? super Unit>, ? extends Object> block) {
        // Values pass through a channel, so block may send from several coroutines at once.
        return FlowKt.channelFlow(block);
    }

    /**
     * Returns Object rather than T. The caller gets whatever the target returns, uncast.
     */
    public static final <T> Object collectLatest(Flow<? extends T> source,
            Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> block, Continuation<? super Unit> continuation) {
        // When a new value arrives while block is still running for the previous one, that earlier
        // run is cancelled.
        return FlowKt.collectLatest(source, block, continuation);
    }

    public static final <T> Flow<T> conflate(Flow<? extends T> source) {
        // A slow collector gets only the newest value, and values emitted in between are dropped.
        return FlowKt.conflate(source);
    }

    public static final <T> Flow<T> dropWhile(Flow<? extends T> source,
            Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> block) {
        // Skips values until block first returns false, then passes that value and every later one
        // without testing again.
        return FlowKt.dropWhile(source, block);
    }

    public static final <T> Flow<T> takeWhile(Flow<? extends T> source,
            Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> block) {
        // Ends the flow at the first value for which block returns false; that value is not
        // emitted.
        return FlowKt.takeWhile(source, block);
    }

    public static final <T> Object first(Flow<? extends T> source,
            Function2<? super T, ? super Continuation<? super Boolean>, ? extends Object> block, Continuation<? super T> continuation) {
        // Completes with the first value block accepts and stops the flow. If the flow ends with
        // no match, the target throws NoSuchElementException.
        return FlowKt.first(source, block, continuation);
    }

    public static final <T> Object emitAll(FlowCollector<? super T> target, ReceiveChannel<? extends T> input,
            Continuation<? super Unit> continuation) {
        // Emits everything the channel receives until it closes, and cancels the channel if
        // collection stops early.
        return FlowKt.emitAll(target, input, continuation);
    }

    /**
     * Returns nothing. Its only effect is whatever the target call does to target.
     */
    public static final void ensureActive(FlowCollector<?> target) {
        FlowKt.ensureActive(target);
    }

    public static final <T, R> Flow<R> mapLatest(Flow<? extends T> source,
            Function2<? super T, ? super Continuation<? super R>, ? extends Object> block) {
        // A new value cancels a block still running for the previous one, so only results from
        // completed runs are emitted.
        return FlowKt.mapLatest(source, block);
    }

    public static final <T> Flow<T> onEach(Flow<? extends T> source,
            Function2<? super T, ? super Continuation<? super Unit>, ? extends Object> block) {
        // block runs for each value before that value goes downstream.
        return FlowKt.onEach(source, block);
    }

    public static final <T> StateFlow<T> stateIn(Flow<? extends T> source, CoroutineScope scope, SharingStarted policy,
            T value) {
        // value is what the StateFlow holds until source emits. policy decides when collection in
        // scope starts and stops.
        return FlowKt.stateIn(source, scope, policy, value);
    }

    public static final <T> Job launchIn(Flow<? extends T> source, CoroutineScope scope) {
        // Collects in a new coroutine of scope. Cancel the returned Job, or the scope, to stop it.
        return FlowKt.launchIn(source, scope);
    }

    public static final <T> Flow<T> flowOf(T value) {
        // Emits value once, then completes.
        return FlowKt.flowOf(value);
    }

    public static final <T> Flow<T> distinctUntilChanged(Flow<? extends T> source) {
        // Drops any value equal, by equals, to the one just emitted. For example, 1, 1, 2, 1
        // passes on 1, 2, 1.
        return FlowKt.distinctUntilChanged(source);
    }

    public static final <T, R> Flow<R> transformLatest(Flow<? extends T> source,
            Function3<? super FlowCollector<? super R>, ? super T, ? super Continuation<? super Unit>, ? extends Object> block) {
        // As with mapLatest, a new value cancels block's run for the previous one, but block may
        // emit any number of values.
        return FlowKt.transformLatest(source, block);
    }

    public static final <T> StateFlow<T> asStateFlow(MutableStateFlow<T> holder) {
        // Gives a read-only view: holders can read and collect the value but can't set it through
        // this reference.
        return FlowKt.asStateFlow(holder);
    }
}
