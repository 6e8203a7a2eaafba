/*
 * Declares a member-less marker interface that extends ContentMarker.
 */
package app.marker

interface BaseMarker : ContentMarker
