/*
 * Rebuilds an AlarmModel by reading the parcel positionally, in the same order that writeToParcel
 * wrote it.
 */
package mobi.miveza.dalnotro.alarm.data

import android.os.Parcel
import android.os.Parcelable

class AlarmModelCreator : Parcelable.Creator<AlarmModel> {
    override fun createFromParcel(source: Parcel): AlarmModel {
        return AlarmModel(
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readLong()
        )
    }

    /**
     * Returns a typed array of nulls for the framework to fill.
     */
    override fun newArray(size: Int): Array<AlarmModel?> {
        return arrayOfNulls(size)
    }
}
