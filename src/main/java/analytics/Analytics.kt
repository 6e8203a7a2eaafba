/*
 * Writes one AppLogger line per tracking call. For example, trackPageClick("home", "view1") logs
 * track page_click: home / view1.
 */
package analytics

import w7.AppLogger

/**
 * Page and order tracking. There is no analytics backend in the app; the events go to the log.
 */
object Analytics {
    fun trackPageShow(page: String) {
        AppLogger.log("track page_show: $page")
    }

    fun trackPageClick(page: String, element: String) {
        AppLogger.log("track page_click: $page / $element")
    }

    fun trackOrder(event: String, code: String, msg: String) {
        AppLogger.log("track order: $event / $code / $msg")
    }
}
