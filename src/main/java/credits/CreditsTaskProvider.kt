package credits

import androidx.appcompat.app.AppCompatActivity
import app.router.RnRouterHelper

/** The credits-task page (earn credits), the React Native page `/credits-task`. */
object CreditsTaskProvider {
    fun getService(): CreditsTaskProvider = this

    fun openCreditsTask(activity: AppCompatActivity) {
        RnRouterHelper.openCreditsTask(activity) {}
    }
}
