/*
 * Declares an empty marker interface that refines Marker.
 */
package app.marker

interface ContentMarker : Marker
