package com.welmenix.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.welmenix.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class BindingLayoutsTest {

    /** Every layout registered in com.welmenix.DataBinderMapperImpl, with the binding it must give. */
    private static final Object[][] DATA_BINDING = {
            {R.layout.activity_addconset, ActivityAddconsetBindingImpl.class},
            {R.layout.activity_alertsetting, ActivityAlertsettingBindingImpl.class},
            {R.layout.activity_forgot_password, ActivityForgotPasswordBindingImpl.class},
            {R.layout.activity_heart_rate, ActivityHeartRateBindingImpl.class},
            {R.layout.activity_heart_rate_child, ActivityHeartRateChildBindingImpl.class},
            {R.layout.activity_heart_rate_zoom, ActivityHeartRateZoomBindingImpl.class},
            {R.layout.activity_login, ActivityLoginBindingImpl.class},
            {R.layout.activity_main, ActivityMainBindingImpl.class},
            {R.layout.activity_ptt, ActivityPttBindingImpl.class},
            {R.layout.activity_ptt_child, ActivityPttChildBindingImpl.class},
            {R.layout.activity_ptt_zoom, ActivityPttZoomBindingImpl.class},
            {R.layout.activity_qr_code, ActivityQrCodeBindingImpl.class},
            {R.layout.activity_setting, ActivitySettingBindingImpl.class},
            {R.layout.activity_start, ActivityStartBindingImpl.class},
            {R.layout.activity_user_list, ActivityUserListBindingImpl.class},
            {R.layout.fragment_dashboard, FragmentDashboardBindingImpl.class},
            {R.layout.fragment_notification, FragmentNotificationBindingImpl.class},
            {R.layout.list_item_alert, ListItemAlertBindingImpl.class},
            {R.layout.list_item_characteristic, ListItemCharacteristicBindingImpl.class},
            {R.layout.list_item_daily_char, ListItemDailyCharBindingImpl.class},
            {R.layout.list_item_daily_char_child, ListItemDailyCharChildBindingImpl.class},
            {R.layout.list_item_notification, ListItemNotificationBindingImpl.class},
            {R.layout.list_item_patient, ListItemPatientBindingImpl.class},
            {R.layout.list_item_ptt, ListItemPttBindingImpl.class},
            {R.layout.list_item_ptt_child, ListItemPttChildBindingImpl.class},
            {R.layout.list_item_user, ListItemUserBindingImpl.class},
            {R.layout.view_pwd_set, ViewPwdSetBindingImpl.class},
            {R.layout.view_subject_edittxt_set, ViewSubjectEdittxtSetBindingImpl.class},
    };

    @Test
    public void everyLayoutInflatesIntoItsBindingWithAllViews() throws Exception {
        try (ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class)) {
            controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            LayoutInflater inflater = controller.setup().get().getLayoutInflater();
            for (Object[] row : DATA_BINDING) {
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) row[0], null, false);
                String layout = inflater.getContext().getResources().getResourceEntryName((Integer) row[0]);
                assertSame(layout, row[1], binding.getClass());
                assertFieldsSet(binding, binding.getClass().getSuperclass());
            }
            assertFieldsSet(FragmentTwowayBinding.inflate(inflater, null, false), FragmentTwowayBinding.class);
            assertFieldsSet(FragmentSettingsBinding.inflate(inflater, null, false), FragmentSettingsBinding.class);
            assertFieldsSet(ActivityLiveQcBinding.inflate(inflater), ActivityLiveQcBinding.class);
            assertFieldsSet(ActivityLiveQcWebrtcBinding.inflate(inflater), ActivityLiveQcWebrtcBinding.class);
        }
    }

    private static void assertFieldsSet(Object binding, Class<?> type) throws IllegalAccessException {
        for (Field field : type.getDeclaredFields()) {
            if (Modifier.isPublic(field.getModifiers())) {
                assertNotNull(type.getSimpleName() + "." + field.getName(), field.get(binding));
            }
        }
    }
}
