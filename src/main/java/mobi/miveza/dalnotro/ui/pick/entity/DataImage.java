/*
 * Carries a list of Item objects between Android components as a Parcelable. writeToParcel writes
 * the list with writeTypedList, and the Parcel constructor reads it back with createTypedArrayList
 * and Item.CREATOR, so both sides must stay in step.
 */
package mobi.miveza.dalnotro.ui.pick.entity;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.List;

public class DataImage implements Parcelable {

    public DataImage() {}

    public List<Item> items;

    protected DataImage(Parcel in) {
        // A null list that was written comes back as null.
        this.items = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Creator<DataImage> CREATOR = new Creator<DataImage>() {
        @Override
        public DataImage createFromParcel(Parcel source) {
            return new DataImage(source);
        }

        @Override
        public DataImage[] newArray(int size) {
            return new DataImage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeTypedList(this.items);
    }
}
