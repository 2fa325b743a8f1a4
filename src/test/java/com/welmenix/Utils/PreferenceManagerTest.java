package com.welmenix.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceManagerTest {

    @Test
    public void writerAndReaderShareOneKey() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PreferenceManager);
        assertEquals("", PreferenceManager.getUserId_2());
        assertFalse(PreferenceManager.isorg_nofi());

        PreferenceManager.putUserId("42");
        PreferenceManager.putorg_nofi_off(true);
        assertEquals("42", PreferenceManager.getUserId_2());
        assertTrue(PreferenceManager.isorg_nofi());

        PreferenceManager.resetAll();
        assertEquals("", PreferenceManager.getUserId_2());
    }
}
