/*
 * Holds one warehouse record and lets Android pass it between components by flattening it into a
 * Parcel. writeToParcel writes every property in constructor order, and the CREATOR companion
 * rebuilds an instance by reading that same sequence back. Both lists must change together
 * whenever a property is added, removed or reordered.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class with var properties, equality and hashCode follow the current field values, so
 * changing a field after use as a map key breaks lookups.
 */
data class WareHouse(
    var id: Int,
    var userid: String,
    var title: String,
    var address: String,
    var carry: String?,
    var city: String,
    var carryTool: String?,
    var ckIt: String?,
    var companyName: String,
    var contacter: String,
    var descriptions: String?,
    var fireProof: String?,
    var firefight: String,
    var floor: String?,
    var htmlPath: String,
    var htmlPathM: String,
    var image1: String?,
    var image2: String?,
    var image3: String?,
    var image4: String?,
    var layerHigh: String,
    var layerNum: String,
    var managerSystem: String?,
    var phone: String,
    var province: String,
    var roomArea: Double,
    var service: String?,
    var storageType: String,
    var structs: String,
) : Parcelable {

    /**
     * Nullable properties are written as-is; Parcel marks a null string so readString can return
     * null for it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(userid)
        parcel.writeString(title)
        parcel.writeString(address)
        parcel.writeString(carry)
        parcel.writeString(city)
        parcel.writeString(carryTool)
        parcel.writeString(ckIt)
        parcel.writeString(companyName)
        parcel.writeString(contacter)
        parcel.writeString(descriptions)
        parcel.writeString(fireProof)
        parcel.writeString(firefight)
        parcel.writeString(floor)
        parcel.writeString(htmlPath)
        parcel.writeString(htmlPathM)
        parcel.writeString(image1)
        parcel.writeString(image2)
        parcel.writeString(image3)
        parcel.writeString(image4)
        parcel.writeString(layerHigh)
        parcel.writeString(layerNum)
        parcel.writeString(managerSystem)
        parcel.writeString(phone)
        parcel.writeString(province)
        // The only non-string property after id sits at this position, so the reader must call
        // readDouble at exactly the same position or every later field is misread.
        parcel.writeDouble(roomArea)
        parcel.writeString(service)
        parcel.writeString(storageType)
        parcel.writeString(structs)
    }

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WareHouse> {
        /**
         * Non-nullable properties are read with !!, so a parcel holding null in one of those
         * positions throws NullPointerException instead of building a partial object.
         */
        override fun createFromParcel(parcel: Parcel): WareHouse {
            // Fields are read in the same order writeToParcel writes them.
            return WareHouse(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        /**
         * The framework fills the null slots itself when it unparcels typed arrays.
         */
        override fun newArray(size: Int): Array<WareHouse?> {
            return arrayOfNulls(size)
        }
    }
}
