package com.welmenix.bpdevice;

import java.util.Calendar;

/**
 * Builds the Bluetooth Current Time (0x2A2B) value.
 */
public class TimeData {
    public static final byte UPDATE_REASON_UNKNOWN = 0;

    /**
     * Year (uint16, little-endian), month 1-12, day, hours, minutes, seconds, day of week
     * (Monday = 1 ... Sunday = 7), fractions of a second in 1/256, adjust reason.
     */
    public static byte[] exactTime256WithUpdateReason(Calendar time, byte reason) {
        int year = time.get(Calendar.YEAR);
        return new byte[]{
                (byte) year,
                (byte) (year >> 8),
                (byte) (time.get(Calendar.MONTH) + 1),
                (byte) time.get(Calendar.DAY_OF_MONTH),
                (byte) time.get(Calendar.HOUR_OF_DAY),
                (byte) time.get(Calendar.MINUTE),
                (byte) time.get(Calendar.SECOND),
                (byte) ((time.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1),
                (byte) (time.get(Calendar.MILLISECOND) * 256 / 1000),
                reason};
    }
}
