package app.functional

import kotlin.jvm.internal.FunctionBase
import kotlin.Function

/** A function that take a variable number of arguments. */
interface VarargFunction<out R> : Function<R>, FunctionBase<R> {
    /**
     * Arguments arrive as one array of Any?, so their types go unchecked.
     */
    operator fun invoke(vararg args: Any?): R
}
