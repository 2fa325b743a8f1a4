package com.welmenix.bpdevice;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class TimeDataTest {

    @Test
    public void exactTimeIsTheCurrentTimeCharacteristicValue() {
        Calendar sunday = Calendar.getInstance();
        sunday.clear();
        sunday.set(2026, Calendar.DECEMBER, 13, 14, 5, 9);
        sunday.set(Calendar.MILLISECOND, 500);

        byte[] value = TimeData.exactTime256WithUpdateReason(sunday, TimeData.UPDATE_REASON_UNKNOWN);

        // 2026 = 0x07EA little-endian, December, 13th, 14:05:09, Sunday = 7, 500 ms = 128/256.
        assertArrayEquals(new byte[]{(byte) 0xEA, 0x07, 12, 13, 14, 5, 9, 7, (byte) 128, 0}, value);
    }
}
