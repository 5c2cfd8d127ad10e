/*
 * Gives Android's parcel system the way to recreate HsSwitchButton.SavedState objects and arrays
 * of them.
 */
package com.hs.suite.ui.widget.button;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds HsSwitchButton.SavedState from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<HsSwitchButton.SavedState> {

    @Override
    public HsSwitchButton.SavedState createFromParcel(Parcel in) {
        // Reading is delegated to the SavedState constructor, which must read fields in the order
        // they were written.
        return new HsSwitchButton.SavedState(in);
    }

    @Override
    public HsSwitchButton.SavedState[] newArray(int size) {
        // The array starts filled with nulls.
        return new HsSwitchButton.SavedState[size];
    }
}
