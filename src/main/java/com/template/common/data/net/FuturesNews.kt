package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

/**
 * One futures news item; photo1 is a path relative to the news site and may be missing, typeZ is
 * the source label. Parcelable so the detail screen gets it whole.
 */
data class FuturesNews(
    var photo1: String?,
    var title: String,
    var typeZ: String,
    var sendtime: String,
    var content: String?
) : Parcelable {
    /**
     * This order is what createFromParcel reads. photo1 and content may be null and come back
     * null; the other fields come back as "" if null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photo1)
        parcel.writeString(title)
        parcel.writeString(typeZ)
        parcel.writeString(sendtime)
        parcel.writeString(content)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FuturesNews> {
        // Read in the order writeToParcel writes.
        override fun createFromParcel(parcel: Parcel): FuturesNews = FuturesNews(
            parcel.readString(), parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString() ?: "", parcel.readString()
        )

        override fun newArray(size: Int): Array<FuturesNews?> = arrayOfNulls(size)
    }
}
