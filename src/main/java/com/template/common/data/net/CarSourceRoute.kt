package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

/**
 * The vehicle part of a CarSource: type, box, length and load weight. CarSource writes it inline,
 * so the fields carry no header.
 */
data class CarSourceRoute(
    var vtype: String,
    var vbox: String,
    var vlength: String,
    var loadWeight: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(vtype)
        parcel.writeString(vbox)
        parcel.writeString(vlength)
        parcel.writeString(loadWeight)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarSourceRoute> {
        /**
         * Reads in write order, with any null becoming "". CarSource reads these inline, so a
         * mismatch here also shifts every field CarSource reads after them.
         */
        override fun createFromParcel(parcel: Parcel): CarSourceRoute = CarSourceRoute(
            parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: ""
        )

        override fun newArray(size: Int): Array<CarSourceRoute?> = arrayOfNulls(size)
    }
}
