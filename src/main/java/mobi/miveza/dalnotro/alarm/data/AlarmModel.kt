/*
 * Holds one alarm's time, texts, image references, day string and id, mapped to JSON keys through
 * Gson's SerializedName, and decides whether the alarm applies to a given weekday. It passes
 * between Android components as a Parcelable: writeToParcel writes the nine constructor fields in
 * a fixed order and AlarmModelCreator reads them back in that same order, so the two must change
 * together. Equality compares all nine constructor fields, while the hash uses only the id.
 */
package mobi.miveza.dalnotro.alarm.data

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.DayOfWeek
import com.google.gson.annotations.SerializedName
import java.util.Locale

@Keep
data class AlarmModel(
    @SerializedName("hour") var hour: Int = 0,
    @SerializedName("min") var min: Int = 0,
    @SerializedName("app_feature") var titleAlarm: String = "",
    @SerializedName("title") var title: String = "",
    @SerializedName("content") var content: String = "",
    @SerializedName("image_before") var imageBefore: String = "",
    @SerializedName("image_after") var imageAfter: String = "",
    @SerializedName("date") var date: String = "Monday",
    @SerializedName("id") var alarmId: Long = 0
) : Parcelable {

    /**
     * Declared outside the constructor, so writeToParcel does not write it, equals does not
     * compare it and the data class copy does not carry it.
     */
    var isEnable: Boolean = false

    // True when the date string is weekly or contains the name of the given day.
    fun isActiveWithDate(dayOfWeek: DayOfWeek): Boolean {
        // An empty day string means the alarm is active on no day.
        if (date.isEmpty()) {
            return false
        }
        // This match is case-sensitive and is checked before any weekday, so a date of "weekly"
        // returns true for all seven days.
        if (date.contains("weekly")) {
            return true
        }
        // Each weekday branch does a trimmed, lowercased substring match, so a date of "Monday,
        // Friday" is active for both MONDAY and FRIDAY.
        if (dayOfWeek.value == DayOfWeek.MONDAY.value) {
            return date.trim().lowercase(Locale.ROOT)
                .contains("Monday".trim().lowercase(Locale.ROOT))
        }

        if (dayOfWeek.value == DayOfWeek.TUESDAY.value) {
            return date.trim().lowercase(Locale.ROOT)
                .contains("Tuesday".trim().lowercase(Locale.ROOT))
        }

        if (dayOfWeek.value == DayOfWeek.WEDNESDAY.value) {
            return date.trim().lowercase(Locale.ROOT)
                .contains("Wednesday".trim().lowercase(Locale.ROOT))
        }

        if (dayOfWeek.value == DayOfWeek.THURSDAY.value) {
            return date.trim().lowercase(Locale.ROOT)
                .contains("Thursday".trim().lowercase(Locale.ROOT))
        }

        if (dayOfWeek.value == DayOfWeek.FRIDAY.value) {
            return date.trim().lowercase(Locale.ROOT)
                .contains("Friday".trim().lowercase(Locale.ROOT))
        }

        if (dayOfWeek.value == DayOfWeek.SATURDAY.value) {
            return date.trim().lowercase(Locale.ROOT)
                .contains("Saturday".trim().lowercase(Locale.ROOT))
        }

        if (dayOfWeek.value == DayOfWeek.SUNDAY.value) {
            return date.trim().lowercase(Locale.ROOT)
                .contains("Sunday".trim().lowercase(Locale.ROOT))
        }
        // All seven DayOfWeek values return above, so this line only satisfies the return type.
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order is hour, min, five strings, date, then id, and createFromParcel must read in
     * exactly this sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(hour)
        dest.writeInt(min)
        dest.writeString(titleAlarm)
        dest.writeString(title)
        dest.writeString(content)
        dest.writeString(imageBefore)
        dest.writeString(imageAfter)
        dest.writeString(date)
        dest.writeLong(alarmId)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AlarmModel) return false

        if (hour != other.hour) {
            return false
        }
        if (min != other.min) {
            return false
        }
        if (titleAlarm != other.titleAlarm) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (content != other.content) {
            return false
        }
        if (imageBefore != other.imageBefore) {
            return false
        }
        if (imageAfter != other.imageAfter) {
            return false
        }
        if (date != other.date) {
            return false
        }
        if (alarmId != other.alarmId) {
            return false
        }
        return true
    }

    /**
     * Only alarmId is hashed, which stays consistent with equals because equal models always share
     * the same alarmId.
     */
    override fun hashCode(): Int {
        return alarmId.hashCode()
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AlarmModel> = AlarmModelCreator()
    }
}
