package app.functional

import kotlin.Function

/** A function that takes 1 argument. */
interface Function1<in P1, out R> : Function<R> {
    /**
     * Called as f(a); takes P1 as input and returns R.
     */
    operator fun invoke(arg1: P1): R
}
