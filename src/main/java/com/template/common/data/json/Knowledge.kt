/*
 * Parcelable by hand: writeToParcel writes the four strings in constructor order and CREATOR reads
 * them back in that same order, so both must change together.
 */
package com.template.common.data.json

import android.os.Parcel
import android.os.Parcelable

/**
 * An entry of zhishi.json, Parcelable for the detail screen; an empty cover or tag means none.
 */
data class Knowledge(
        var cover : String,
        var title : String,
        var tag : String,
        var time : String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cover)
        parcel.writeString(title)
        parcel.writeString(tag)
        parcel.writeString(time)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Knowledge> {
        /**
         * The !! calls hold because writeToParcel writes only these non-null properties.
         */
        override fun createFromParcel(parcel: Parcel): Knowledge = Knowledge(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Knowledge?> = arrayOfNulls(size)
    }
}
