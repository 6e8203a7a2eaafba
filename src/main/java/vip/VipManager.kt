/*
 * Reads and writes the is_vip boolean in ResultStore; an unset flag reads as false.
 */
package vip

import utils.ResultStore

/**
 * The user's VIP state, kept as the stored "is_vip" flag (written from the backend's user info and
 * after a payment).
 */
object VipManager {
    fun isVip(): Boolean = ResultStore.get().getBoolean("is_vip")

    fun setVip(vip: Boolean) {
        ResultStore.get().put("is_vip", vip)
    }
}
