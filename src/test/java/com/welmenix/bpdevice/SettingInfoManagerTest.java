package com.welmenix.bpdevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.lifesense.plugin.ble.data.LSDeviceInfo;
import com.welmenix.Utils.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingInfoManagerTest {

    @Test
    public void pairedDevicesAreSavedReadAndDeletedPerKey() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        assertNull(SettingInfoManager.getPairedDeviceInfo(context, Constant.KEY_BPCUFF));

        new AsyncTaskRunner(context, device("Cuff", "AA:BB:CC:DD:EE:01"), Constant.KEY_BPCUFF).execute().get();
        new AsyncTaskRunner(context, device("Meter", "AA:BB:CC:DD:EE:02"), "Glucose").execute().get();

        List<LSDeviceInfo> cuffs = SettingInfoManager.getPairedDeviceInfo(context, Constant.KEY_BPCUFF);
        assertEquals(1, cuffs.size());
        assertEquals("Cuff", cuffs.get(0).getDeviceName());
        assertEquals("AA:BB:CC:DD:EE:01", cuffs.get(0).getMacAddress());

        SettingInfoManager.deletePairedDeviceInfo(context, cuffs.get(0).getBroadcastID(), Constant.KEY_BPCUFF);
        assertNull(SettingInfoManager.getPairedDeviceInfo(context, Constant.KEY_BPCUFF));
        assertEquals("Meter", SettingInfoManager.getPairedDeviceInfo(context, "Glucose").get(0).getDeviceName());
    }

    private static LSDeviceInfo device(String name, String mac) {
        LSDeviceInfo device = new LSDeviceInfo();
        device.setDeviceName(name);
        device.setMacAddress(mac);
        device.setBroadcastID(mac.replace(":", ""));
        return device;
    }
}
