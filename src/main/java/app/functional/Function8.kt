/*
 * Declares an eight-argument function type; because invoke is an operator, instances are called
 * with plain call syntax.
 */
package app.functional

import kotlin.Function

/** A function that takes 8 arguments. */
interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : Function<R> {
    operator fun invoke(arg1: P1, arg2: P2, arg3: P3, arg4: P4, arg5: P5, arg6: P6, arg7: P7, arg8: P8): R
}
