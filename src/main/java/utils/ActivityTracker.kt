/*
 * Keeps a plain list of activity references in the order they were added. remove drops the first
 * equal entry, and nothing here reads the list.
 */
package utils

import android.app.Activity

/**
 * The activities that are alive, oldest first (BaseActivity adds itself in onCreate and removes
 * itself in onDestroy).
 */
object ActivityTracker {
    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities.add(activity)
    }

    fun remove(activity: Activity) {
        activities.remove(activity)
    }
}
