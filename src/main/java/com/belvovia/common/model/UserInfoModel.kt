/*
 * Holds the backend's user and makes it Parcelable by hand, so it can travel inside an Intent or a
 * Bundle. writeToParcel writes five values, and the Parcel constructor reads them back in exactly
 * the same order, with the int between the strings. The two lists must stay in step, because a
 * Parcel stores no field names and a mismatch shifts every value after it.
 */
package com.belvovia.common.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The backend's user. isMember "1" is a member, isBindPhone 1 a bound phone; invalidTime is the
 * end of the membership ("date time").
 */
class UserInfoModel(
    var userId: String = "",
    var name: String = "",
    var isMember: String = "0",
    var isBindPhone: Int = 0,
    var invalidTime: String? = null
) : Parcelable {

    /**
     * A null string read back becomes the field's default, "" or "0"; only invalidTime can stay
     * null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "0",
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(name)
        parcel.writeString(isMember)
        parcel.writeInt(isBindPhone)
        parcel.writeString(invalidTime)
    }

    /**
     * Returns 0 because the parcel carries no file descriptors, only strings and an int.
     */
    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserInfoModel> {
        override fun createFromParcel(parcel: Parcel): UserInfoModel = UserInfoModel(parcel)

        override fun newArray(size: Int): Array<UserInfoModel?> = arrayOfNulls(size)
    }
}
