/*
 * Builds all of its state from lifecycle callbacks that init registers on the application. Created
 * activities stay in a list until they are destroyed. Resume and pause set the showing activity. A
 * count of started activities reports a move to the foreground or the background to registered
 * callbacks when it moves between 0 and 1.
 */
package com.pelvonor.chat.refactor.base

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tracks the app's activities: the one on top, the one showing, and whether the app has gone to
 * the background (no activity started).
 */
object ActivityList {

    /**
     * The list is in creation order, so the last entries are the newest.
     */
    private val activities = ArrayList<Activity>()
    private val backgroundCallbacks = ArrayList<(Boolean) -> Unit>()
    /**
     * This counts activities that are started and not yet stopped. A count of 0 is what
     * appIsBackground reports as background.
     */
    private var startedCount = 0

    /** The newest activity that is not finishing. */
    val topActivity: Activity?
        @JvmName("topActivity") get() = activities.lastOrNull { !it.isFinishing }

    @JvmStatic
    fun getTopActivity(): Activity? = topActivity

    /** The activity that is resumed now, if any. */
    var currentShowingActivity: Activity? = null
        private set

    fun appIsBackground(): Boolean = startedCount == 0

    fun registerAppBackgroundStatusChangedCallback(callback: (Boolean) -> Unit) {
        backgroundCallbacks.add(callback)
    }

    fun unRegisterAppBackgroundStatusChangedCallback(callback: (Boolean) -> Unit) {
        backgroundCallbacks.remove(callback)
    }

    internal fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                activities.add(activity)
            }

            override fun onActivityStarted(activity: Activity) {
                // Only the step from 0 to 1 notifies. Moving between screens, where the next one
                // starts before the last one stops, therefore reports nothing.
                if (startedCount++ == 0) notifyBackground(false)
            }

            override fun onActivityResumed(activity: Activity) {
                currentShowingActivity = activity
            }

            override fun onActivityPaused(activity: Activity) {
                // The pause clears the showing activity only if it is still this one, so a pause
                // cannot clear an activity that resumed later.
                if (currentShowingActivity === activity) currentShowingActivity = null
            }

            override fun onActivityStopped(activity: Activity) {
                // Only the step from 1 to 0 reports the background.
                if (--startedCount == 0) notifyBackground(true)
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
                activities.remove(activity)
            }
        })
    }

    private fun notifyBackground(background: Boolean) {
        // The loop runs over a copy, so a callback may unregister itself while it is being
        // notified.
        ArrayList(backgroundCallbacks).forEach { it(background) }
    }
}
