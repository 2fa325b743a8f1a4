/*
 * Pairs a display text with a NotificationData and makes the pair Parcelable. The Parcel
 * constructor reads the two fields in the same order that writeToParcel writes them. CREATOR is
 * the factory Android calls to rebuild instances and arrays from a Parcel.
 */
package com.welmenix.Model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A child row of a notification group: the shown text and the stored notification behind it.
 */
public class Phone implements Parcelable {

    private final String content;
    private final NotificationData notificationData;

    public Phone(String content, NotificationData notificationData) {
        this.content = content;
        this.notificationData = notificationData;
    }

    protected Phone(Parcel in) {
        content = in.readString();
        // The value was written with writeSerializable, so NotificationData must implement
        // Serializable; the cast restores its type.
        notificationData = (NotificationData) in.readSerializable();
    }

    public NotificationData getNotificationData() {
        return notificationData;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(content);
        dest.writeSerializable(notificationData);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public static final Creator<Phone> CREATOR = new Creator<Phone>() {
        @Override
        public Phone createFromParcel(Parcel in) {
            return new Phone(in);
        }

        @Override
        public Phone[] newArray(int size) {
            return new Phone[size];
        }
    };
}
