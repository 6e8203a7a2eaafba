/*
 * True exactly when ResultStore holds an entry under user_info, checked anew on each call.
 */
package tools

import utils.ResultStore

/**
 * Whether the user info should be refreshed: read when asked, true once a user has been stored.
 */
object UserInfoState {
    fun hasUserInfo(): Boolean = ResultStore.get().contains("user_info")
}
