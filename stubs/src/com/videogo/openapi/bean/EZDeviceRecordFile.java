// Stand-in for the EZVIZ Open SDK (camera SDK): one recording on a camera's card.
package com.videogo.openapi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;

public class EZDeviceRecordFile implements Parcelable {
    private final long start;
    private final long stop;

    public EZDeviceRecordFile(long startMillis, long stopMillis) {
        this.start = startMillis;
        this.stop = stopMillis;
    }

    public Calendar getStartTime() {
        return at(start);
    }

    public Calendar getStopTime() {
        return at(stop);
    }

    private static Calendar at(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        return c;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EZDeviceRecordFile && ((EZDeviceRecordFile) o).start == start && ((EZDeviceRecordFile) o).stop == stop;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(start * 31 + stop);
    }

    @Override
    public String toString() {
        return "EZDeviceRecordFile{" + start + "-" + stop + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(start);
        dest.writeLong(stop);
    }

    public static final Creator<EZDeviceRecordFile> CREATOR = new Creator<EZDeviceRecordFile>() {
        @Override
        public EZDeviceRecordFile createFromParcel(Parcel in) {
            return new EZDeviceRecordFile(in.readLong(), in.readLong());
        }

        @Override
        public EZDeviceRecordFile[] newArray(int size) {
            return new EZDeviceRecordFile[size];
        }
    };
}
