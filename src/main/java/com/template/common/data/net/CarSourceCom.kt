package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

/**
 * The driver part of a CarSource; positiveCard (the ID card picture) is empty until the driver is
 * verified. CarSource writes it inline, so the fields carry no header.
 */
data class CarSourceCom(
    var realName: String,
    var vehicleNo: String,
    var positiveCard: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(realName)
        parcel.writeString(vehicleNo)
        parcel.writeString(positiveCard)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<CarSourceCom> {
        /**
         * Reads in write order. A null realName or vehicleNo becomes "", while positiveCard stays
         * null. Because CarSource writes these inline, a field change must match in both methods.
         */
        override fun createFromParcel(parcel: Parcel): CarSourceCom =
            CarSourceCom(parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString())

        override fun newArray(size: Int): Array<CarSourceCom?> = arrayOfNulls(size)
    }
}
