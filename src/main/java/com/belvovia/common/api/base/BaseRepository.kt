/*
 * Base class for data sources that turns a backend call into a Result, so callers branch on
 * Success or Error instead of catching exceptions.
 */
package com.belvovia.common.api.base

open class BaseRepository {
    /**
     * A successful answer becomes Result.Success with its data; an unsuccessful answer or a
     * failed call becomes Result.Error.
     */
    suspend fun <T> call(block: suspend () -> BaseResponse<T>): Result<T> {
        return try {
            val response = block()
            if (response.succ) {
                Result.Success(response.data)
            } else {
                // A null msg gives an Exception whose message is null.
                Result.Error(Exception(response.msg))
            }
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}
