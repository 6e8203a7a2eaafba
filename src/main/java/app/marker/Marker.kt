/*
 * Declares the empty root interface that every other marker here descends from.
 */
package app.marker

interface Marker
