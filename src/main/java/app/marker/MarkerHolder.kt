/*
 * Declares an empty marker interface with an empty nested marker.
 */
package app.marker

interface MarkerHolder : Marker {
    interface Nested : Marker
}
