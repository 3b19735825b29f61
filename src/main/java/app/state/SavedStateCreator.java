/*
 * Recreates saved view state from a Parcel, with mode choosing the kind. Mode 0 delegates to
 * ExtendableSavedState.CREATOR, and any other value yields AbsSavedState.EMPTY_STATE. Both
 * createFromParcel overloads follow the same switch, the two-argument one passing its class loader
 * along. newArray makes an array of the matching type.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.customview.view.AbsSavedState;

import com.google.android.material.stateful.ExtendableSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    /**
     * Fixed at construction; it selects the branch in every method.
     */
    public final int mode;

    public SavedStateCreator(int i) {
        this.mode = i;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.mode) {
            case 0:
                return ExtendableSavedState.CREATOR.createFromParcel(parcel);
            default:
                // The nested super state must be null, since EMPTY_STATE carries none; a non-null
                // one throws IllegalStateException.
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        switch (this.mode) {
            case 0:
                return new ExtendableSavedState[i];
            default:
                return new AbsSavedState[i];
        }
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.mode) {
            case 0:
                return ((Parcelable.ClassLoaderCreator<ExtendableSavedState>) ExtendableSavedState.CREATOR).createFromParcel(parcel, classLoader);
            default:
                // Same check as the one-argument overload, but the nested parcelable is read with
                // the given class loader.
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable != null) {
                    throw new IllegalStateException("superState must be null");
                }
                return AbsSavedState.EMPTY_STATE;
        }
    }
}
