/*
 * Holds one media entry and lets Android pass it between components as a Parcelable. Two entries
 * count as equal when their paths match, which is how selection lists find an item. The Parcel
 * constructor must read fields in exactly the order writeToParcel writes them.
 */
package app.picker.model

import android.os.Parcel
import android.os.Parcelable
import java.util.Calendar

class MediaModel() : Parcelable {
    var path: String = ""
    var name: String = ""
    var sizeText: String = "0B"
    var durationText: String = "00:00"
    /**
     * Defaults to the creation time in milliseconds; a parcelled copy takes the sender's value
     * instead.
     */
    var dateAdded: Long = Calendar.getInstance().timeInMillis
    var mediaType: Int = 1
    var index: Int = 0
    var width: Int = 0
    var height: Int = 0
    var size: Long = 0
    var dateModified: Long = 0L

    /**
     * A null string in the parcel becomes an empty string, not a field default such as "0B" or
     * "00:00".
     */
    constructor(parcel: Parcel) : this() {
        path = parcel.readString() ?: ""
        name = parcel.readString() ?: ""
        index = parcel.readInt()
        width = parcel.readInt()
        height = parcel.readInt()
        size = parcel.readLong()
        sizeText = parcel.readString() ?: ""
        dateModified = parcel.readLong()
        durationText = parcel.readString() ?: ""
        dateAdded = parcel.readLong()
        mediaType = parcel.readInt()
    }

    /**
     * Uses only path, matching equals, so equal models share a hash code in hashed collections.
     */
    override fun hashCode(): Int {
        return path.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MediaModel

        if (path != other.path) return false

        return true
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(name)
        parcel.writeInt(index)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeLong(size)
        parcel.writeString(sizeText)
        parcel.writeLong(dateModified)
        parcel.writeString(durationText)
        parcel.writeLong(dateAdded)
        parcel.writeInt(mediaType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable machinery finds it when rebuilding MediaModel
     * instances.
     */
    companion object CREATOR : Parcelable.Creator<MediaModel> {
        override fun createFromParcel(parcel: Parcel): MediaModel {
            return MediaModel(parcel)
        }

        override fun newArray(size: Int): Array<MediaModel?> {
            return arrayOfNulls(size)
        }
    }
}
