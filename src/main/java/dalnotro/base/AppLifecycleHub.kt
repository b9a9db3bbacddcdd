package dalnotro.base

import app.base.BaseActivity
import app.media.StringUtils

/**
 * Central application executing activities.
 *
 * Last pushed activity always in the top but the first pushed activity are always in the bottom
 */
object AppLifecycleHub {

    /**
     * Created on first access; kept in push order, so the oldest activity is at index 0.
     */
    private val lazyActivities: Lazy<MutableList<BaseActivity>> = lazy { mutableListOf() }
    private val activities: MutableList<BaseActivity>
        get() = lazyActivities.value

    fun push(activity: BaseActivity) {
        activities.add(activity)
    }

    /**
     * Activities already finishing are skipped, unlike in finishAndClear.
     */
    fun reset() {
        finishActivities()
        activities.clear()
    }

    fun finishAndClear() {
        if (activities.isEmpty()) return
        for (activity in activities) {
            activity.finish()
        }
        activities.clear()
    }

    /**
     * The first activity stays open, and the finished ones remain in the list.
     */
    fun finishOthers() {
        if (StringUtils.isEmpty(activities)) return
        for (activity in activities) {
            // indexOf finds the first match, so any duplicate of the bottom activity is kept as
            // well.
            if (activities.indexOf(activity) == 0) continue
            if (!activity.isFinishing)
                activity.finish()
        }
    }

    private fun finishActivities() {
        for (activity in activities) {
            if (!activity.isFinishing)
                activity.finish()
        }
    }

    /**
     * Returns the most recently pushed activity, or null when none is open.
     */
    fun getTopActivity(): BaseActivity? = activities.lastOrNull()

    fun remove(activity: BaseActivity) {
        activities.remove(activity)
    }

}
