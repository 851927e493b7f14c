package com.gc.consumer.filePickup;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file picked in NormalFilePickActivity. It is Parcelable so the picked list can go back in the
 * result Intent.
 */
public class NormalFile implements Parcelable {

    public String path;

    public NormalFile(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    public NormalFile(Parcel in) {
        this.path = in.readString();
    }

    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {
        @Override
        public NormalFile createFromParcel(Parcel source) {
            return new NormalFile(source);
        }

        @Override
        public NormalFile[] newArray(int size) {
            return new NormalFile[size];
        }
    };
}
