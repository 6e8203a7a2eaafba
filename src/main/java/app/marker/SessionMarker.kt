/*
 * Declares an empty marker interface, a sibling of EventMarker under BaseMarker.
 */
package app.marker

interface SessionMarker : BaseMarker
