/*
 * Describes a map marker received through Gson and makes it Parcelable so it can be passed between
 * Android components. writeToParcel writes the fields in declaration order, and the nested Creator
 * reads them back in that same order through the constructor, so the two sequences must change
 * together.
 */
package ru.renretro.cai.trails.data.api.v2.dto

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class MapMarkerDto(
    @SerializedName("id") val id: Long,
    @SerializedName("zoneId") val zoneId: Long,
    @SerializedName("name") val name: String,
    @SerializedName("shortDescription") val shortDescription: String,
    @SerializedName("longDescription") val longDescription: String? = null,
    @SerializedName("iconKey") val iconKey: String,
    @SerializedName("location") val location: String,
    @SerializedName("hoursText") val hoursText: String? = null,
    @SerializedName("priceText") val priceText: String? = null,
    @SerializedName("coverImageUrl") val coverImageUrl: String? = null,
    @SerializedName("galleryImageUrls") val galleryImageUrls: List<String> = emptyList(),
    @SerializedName("sortOrder") val sortOrder: Int = 0,
    @SerializedName("isPublished") val isPublished: Boolean = true,
) : Parcelable {

    /**
     * Nullable strings are written as they are, and the Boolean is stored as the Int 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeLong(zoneId)
        parcel.writeString(name)
        parcel.writeString(shortDescription)
        parcel.writeString(longDescription)
        parcel.writeString(iconKey)
        parcel.writeString(location)
        parcel.writeString(hoursText)
        parcel.writeString(priceText)
        parcel.writeString(coverImageUrl)
        parcel.writeStringList(galleryImageUrls)
        parcel.writeInt(sortOrder)
        parcel.writeInt(if (isPublished) 1 else 0)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<MapMarkerDto> {
        /**
         * The arguments are positional and follow the write order. The non-null fields use !!, so
         * a parcel holding null in one of those slots throws a NullPointerException.
         */
        override fun createFromParcel(parcel: Parcel): MapMarkerDto = MapMarkerDto(
            parcel.readLong(),
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.createStringArrayList()!!,
            parcel.readInt(),
            parcel.readInt() != 0,
        )

        override fun newArray(size: Int): Array<MapMarkerDto?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MapMarkerDto> = Creator()
    }
}
