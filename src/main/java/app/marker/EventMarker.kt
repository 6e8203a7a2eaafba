/*
 * Declares an empty marker interface that narrows BaseMarker further.
 */
package app.marker

interface EventMarker : BaseMarker
