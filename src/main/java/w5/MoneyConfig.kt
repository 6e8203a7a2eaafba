/*
 * Reads the stored money_mode flag; a missing key counts as off.
 */
package w5

import utils.ResultStore

/**
 * Money mode (the task tab) is on when the stored backend setting money_mode is true.
 */
object MoneyConfig {
    fun isMoneyMode(): Boolean = ResultStore.get().getBoolean("money_mode", false)
}
