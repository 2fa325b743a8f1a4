/*
 * Checks that Util's day index and date formatting follow the default time zone, by reading one
 * instant in New York and in Tokyo.
 */
package com.welmenix.Utils;

import static org.junit.Assert.assertEquals;

import com.welmenix.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    /**
     * Saved at construction and restored after each test, so later tests in the same JVM keep the
     * original default zone.
     */
    private final TimeZone saved = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(saved);
    }

    @Test
    public void datesFollowDeviceZone() {
        // 2024-01-01 00:00 UTC is still Sunday evening in New York.
        long seconds = 1704067200L;
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        String[] days = ResourceTool.getArray(RuntimeEnvironment.getApplication(), R.array.days);
        assertEquals("Sun", days[Util.getDays(seconds)]);
        assertEquals("12/31/2023 19:00", Util.getDateToTimeStamp(seconds, "MM/dd/yyyy HH:mm"));
        // The Note variant takes milliseconds, hence seconds * 1000.
        assertEquals("12/31/2023 19:00", Util.getDateToTimeStampNote(seconds * 1000, "MM/dd/yyyy HH:mm"));

        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        // Tokyo is UTC+9, so the same instant is Monday 09:00.
        assertEquals("Mon", days[Util.getDays(seconds)]);
        assertEquals("01/01 09:00", Util.getDateToTimeStamp(seconds, "MM/dd HH:mm"));
    }
}
