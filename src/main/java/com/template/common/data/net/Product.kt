package com.template.common.data.net

import android.os.Parcel
import android.os.Parcelable

/**
 * A product as the product API sends it: every field is text (prices, volume and scores too);
 * small_images holds the picture urls joined by "|".
 */
data class Product(
    var pict_url: String,
    var title: String,
    var user_type: String,
    var quanhou_jiage: String,
    var coupon_id: String,
    var coupon_info: String,
    var shop_title: String,
    var yunfeixian: String,
    var tao_title: String,
    var jianjie: String,
    var shopIcon: String,
    var small_images: String,
    var tao_id: String,
    var item_url: String,
    var seller_id: String,
    var size: String,
    var volume: String,
    var score1: String,
    var score2: String,
    var score3: String
) : Parcelable {
    /** All fields as one string array, in constructor order; a missing one is read back as "". */
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeStringArray(
        arrayOf(
            pict_url, title, user_type, quanhou_jiage, coupon_id, coupon_info, shop_title, yunfeixian, tao_title, jianjie,
            shopIcon, small_images, tao_id, item_url, seller_id, size, volume, score1, score2, score3
        )
    )

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<Product> {
        /**
         * Index 0 to 19 match the array writeToParcel builds. A new field needs a place in both,
         * or the indexes shift or the array comes up short and throws.
         */
        override fun createFromParcel(parcel: Parcel): Product {
            // The !! throws only if the parcel holds a null array, which writeToParcel never
            // writes.
            val f = parcel.createStringArray()!!.map { it ?: "" }
            return Product(
                f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9],
                f[10], f[11], f[12], f[13], f[14], f[15], f[16], f[17], f[18], f[19]
            )
        }

        override fun newArray(size: Int): Array<Product?> = arrayOfNulls(size)
    }
}
