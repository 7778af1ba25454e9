/*
 * Makes a com/route pair parcelable by handing off to CarSourceCom's and CarSourceRoute's own
 * parceling, so both write into and read from one shared parcel in a fixed order.
 */
package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

data class CarSource(
        var com: CarSourceCom,
        var route: CarSourceRoute
) : Parcelable {

    /**
     * Returns 0, so no file descriptors are flagged in the contents.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Nested parcelables are written inline, in the order createFromParcel reads them
        com.writeToParcel(parcel, 0)
        route.writeToParcel(parcel, 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CarSource> = object : Parcelable.Creator<CarSource> {
            override fun createFromParcel(source: Parcel): CarSource = CarSource(
                    CarSourceCom.CREATOR.createFromParcel(source),
                    CarSourceRoute.CREATOR.createFromParcel(source)
            )
            // Slots start null and the caller fills them.
            override fun newArray(size: Int): Array<CarSource?> = arrayOfNulls(size)
        }
    }
}
