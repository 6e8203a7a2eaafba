/*
 * Declares a zero-argument function type whose invoke operator returns R.
 */
package app.functional

import kotlin.Function

interface Function0<out R> : Function<R> {
    operator fun invoke(): R
}
