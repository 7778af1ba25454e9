/*
 * Holds one antique city entry and lets Android pass it inside a Parcel. writeToParcel writes the
 * nine fields in declaration order, and CREATOR reads them back in that same order, so the two
 * must change together.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

data class AntiqueCity(
    var id: String,
    var name: String,
    var location: String,
    var address: String,
    var pic: String,
    var hot_pic: MutableList<String>,
    var shop_nums: String,
    var stall_nums: String,
    var sort: String
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(location)
        parcel.writeString(address)
        parcel.writeString(pic)
        // A string list is written here, so createFromParcel must read this slot with
        // createStringArrayList.
        parcel.writeStringList(hot_pic)
        parcel.writeString(shop_nums)
        parcel.writeString(stall_nums)
        parcel.writeString(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<AntiqueCity> {
        override fun createFromParcel(parcel: Parcel): AntiqueCity {
            // Each read matches the write order, and !! makes a null string or list from the
            // parcel throw.
            return AntiqueCity(
                parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                parcel.createStringArrayList()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<AntiqueCity?> {
            return arrayOfNulls(size)
        }
    }
}
