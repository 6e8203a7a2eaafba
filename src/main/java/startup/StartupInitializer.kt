/*
 * Hands the Application to the utility library, and its later Utils.getApp calls return that
 * instance.
 */
package startup

import android.app.Application
import com.blankj.utilcode.util.Utils

/**
 * Runs from CommonApplication.attachBaseContext, before onCreate and before any content provider,
 * so Utils.getApp() already answers for code that runs that early.
 */
object StartupInitializer {
    fun init(app: Application) {
        Utils.init(app)
    }
}
