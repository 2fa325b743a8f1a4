/*
 * Maps Android layout resource ids and view tags to the concrete binding classes for 28 layouts,
 * and binding-variable ids to their names. A caller gives getDataBinder a layout id and an
 * inflated root view. The id is first turned into a small local number through
 * INTERNAL_LAYOUT_ID_LOOKUP, then a switch on that number checks the root view's tag string and
 * builds the matching BindingImpl. getLayoutId works the other way, from a tag string back to a
 * layout id, using InnerLayoutIdLookup. All tables are static and filled once by static
 * initializers, and collectDependencies exposes one further mapper from the androidx base-adapters
 * library.
 */
package com.welmenix;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.welmenix.databinding.ActivityAddconsetBindingImpl;
import com.welmenix.databinding.ActivityAlertsettingBindingImpl;
import com.welmenix.databinding.ActivityForgotPasswordBindingImpl;
import com.welmenix.databinding.ActivityHeartRateBindingImpl;
import com.welmenix.databinding.ActivityHeartRateChildBindingImpl;
import com.welmenix.databinding.ActivityHeartRateZoomBindingImpl;
import com.welmenix.databinding.ActivityLoginBindingImpl;
import com.welmenix.databinding.ActivityMainBindingImpl;
import com.welmenix.databinding.ActivityPttBindingImpl;
import com.welmenix.databinding.ActivityPttChildBindingImpl;
import com.welmenix.databinding.ActivityPttZoomBindingImpl;
import com.welmenix.databinding.ActivityQrCodeBindingImpl;
import com.welmenix.databinding.ActivitySettingBindingImpl;
import com.welmenix.databinding.ActivityStartBindingImpl;
import com.welmenix.databinding.ActivityUserListBindingImpl;
import com.welmenix.databinding.FragmentDashboardBindingImpl;
import com.welmenix.databinding.FragmentNotificationBindingImpl;
import com.welmenix.databinding.ListItemAlertBindingImpl;
import com.welmenix.databinding.ListItemCharacteristicBindingImpl;
import com.welmenix.databinding.ListItemDailyCharBindingImpl;
import com.welmenix.databinding.ListItemDailyCharChildBindingImpl;
import com.welmenix.databinding.ListItemNotificationBindingImpl;
import com.welmenix.databinding.ListItemPatientBindingImpl;
import com.welmenix.databinding.ListItemPttBindingImpl;
import com.welmenix.databinding.ListItemPttChildBindingImpl;
import com.welmenix.databinding.ListItemUserBindingImpl;
import com.welmenix.databinding.ViewPwdSetBindingImpl;
import com.welmenix.databinding.ViewSubjectEdittxtSetBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends DataBinderMapper, and the overrides below are its lookups; the class keeps no instance
 * state, so any instance behaves like any other.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads that 0 as "not in this table". Each number must stay unique and must
   * appear in three places that are kept in step: here, in the static block below, and as a switch
   * case.
   */
  private static final int LAYOUT_ACTIVITYADDCONSET = 1;

  private static final int LAYOUT_ACTIVITYALERTSETTING = 2;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 3;

  private static final int LAYOUT_ACTIVITYHEARTRATE = 4;

  private static final int LAYOUT_ACTIVITYHEARTRATECHILD = 5;

  private static final int LAYOUT_ACTIVITYHEARTRATEZOOM = 6;

  private static final int LAYOUT_ACTIVITYLOGIN = 7;

  private static final int LAYOUT_ACTIVITYMAIN = 8;

  private static final int LAYOUT_ACTIVITYPTT = 9;

  private static final int LAYOUT_ACTIVITYPTTCHILD = 10;

  private static final int LAYOUT_ACTIVITYPTTZOOM = 11;

  private static final int LAYOUT_ACTIVITYQRCODE = 12;

  private static final int LAYOUT_ACTIVITYSETTING = 13;

  private static final int LAYOUT_ACTIVITYSTART = 14;

  private static final int LAYOUT_ACTIVITYUSERLIST = 15;

  private static final int LAYOUT_FRAGMENTDASHBOARD = 16;

  private static final int LAYOUT_FRAGMENTNOTIFICATION = 17;

  private static final int LAYOUT_LISTITEMALERT = 18;

  private static final int LAYOUT_LISTITEMCHARACTERISTIC = 19;

  private static final int LAYOUT_LISTITEMDAILYCHAR = 20;

  private static final int LAYOUT_LISTITEMDAILYCHARCHILD = 21;

  private static final int LAYOUT_LISTITEMNOTIFICATION = 22;

  private static final int LAYOUT_LISTITEMPATIENT = 23;

  private static final int LAYOUT_LISTITEMPTT = 24;

  private static final int LAYOUT_LISTITEMPTTCHILD = 25;

  private static final int LAYOUT_LISTITEMUSER = 26;

  private static final int LAYOUT_VIEWPWDSET = 27;

  private static final int LAYOUT_VIEWSUBJECTEDITTXTSET = 28;

  /**
   * Keyed by R.layout id and valued by the local numbers above; 28 only presizes the array, which
   * grows if more entries are put. Its initializer runs before the static block because it comes
   * first in the class text.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Fills the id-to-local-number table once, when the class is initialized. Adding a layout
    // means adding a put here, a constant above, a case in getDataBinder and a tag entry in
    // InnerLayoutIdLookup; without the put, getDataBinder returns null for that layout even though
    // its case exists.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_addconset, LAYOUT_ACTIVITYADDCONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alertsetting, LAYOUT_ACTIVITYALERTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heart_rate, LAYOUT_ACTIVITYHEARTRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heart_rate_child, LAYOUT_ACTIVITYHEARTRATECHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_heart_rate_zoom, LAYOUT_ACTIVITYHEARTRATEZOOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ptt, LAYOUT_ACTIVITYPTT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ptt_child, LAYOUT_ACTIVITYPTTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ptt_zoom, LAYOUT_ACTIVITYPTTZOOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_qr_code, LAYOUT_ACTIVITYQRCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_setting, LAYOUT_ACTIVITYSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_start, LAYOUT_ACTIVITYSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_list, LAYOUT_ACTIVITYUSERLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_dashboard, LAYOUT_FRAGMENTDASHBOARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_alert, LAYOUT_LISTITEMALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_characteristic, LAYOUT_LISTITEMCHARACTERISTIC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_daily_char, LAYOUT_LISTITEMDAILYCHAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_daily_char_child, LAYOUT_LISTITEMDAILYCHARCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_notification, LAYOUT_LISTITEMNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_patient, LAYOUT_LISTITEMPATIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ptt, LAYOUT_LISTITEMPTT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_ptt_child, LAYOUT_LISTITEMPTTCHILD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_user, LAYOUT_LISTITEMUSER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_pwd_set, LAYOUT_VIEWPWDSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_subject_edittxt_set, LAYOUT_VIEWSUBJECTEDITTXTSET);
  }

  /**
   * Builds the binding for a single-root layout. It returns null when layoutId is not one of the
   * 28 layouts here. For a known layout it throws if the root view has no tag, or a tag other than
   * the exact expected string. Example: R.layout.activity_ptt looks up to 9, the switch takes
   * LAYOUT_ACTIVITYPTT, and a tag of "layout/activity_ptt_0" yields a new ActivityPttBindingImpl
   * built from component and view.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get yields 0 for any id not put in the static block, so an unknown layout
    // skips the whole branch and falls through to the final return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an untagged view passed with an unrelated
      // layout id gets null rather than an exception.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The case is chosen by layout id, not by tag, and each case then tests the tag with the
      // literal's equals, which accepts only the exact string. A tag naming another layout, or the
      // same name with a different suffix, ends in that case's throw instead of reaching another
      // case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDCONSET: {
          if ("layout/activity_addconset_0".equals(tag)) {
            return new ActivityAddconsetBindingImpl(component, view);
          }
          // Throws rather than returning null because the layout id is known, so a mismatched tag
          // means the view and the id disagree; the message includes the tag that was received.
          throw new IllegalArgumentException("The tag for activity_addconset is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALERTSETTING: {
          if ("layout/activity_alertsetting_0".equals(tag)) {
            return new ActivityAlertsettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alertsetting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
          if ("layout/activity_forgot_password_0".equals(tag)) {
            return new ActivityForgotPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEARTRATE: {
          if ("layout/activity_heart_rate_0".equals(tag)) {
            return new ActivityHeartRateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_heart_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEARTRATECHILD: {
          if ("layout/activity_heart_rate_child_0".equals(tag)) {
            return new ActivityHeartRateChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_heart_rate_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHEARTRATEZOOM: {
          if ("layout/activity_heart_rate_zoom_0".equals(tag)) {
            return new ActivityHeartRateZoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_heart_rate_zoom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPTT: {
          if ("layout/activity_ptt_0".equals(tag)) {
            return new ActivityPttBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ptt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPTTCHILD: {
          if ("layout/activity_ptt_child_0".equals(tag)) {
            return new ActivityPttChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ptt_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPTTZOOM: {
          if ("layout/activity_ptt_zoom_0".equals(tag)) {
            return new ActivityPttZoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ptt_zoom is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYQRCODE: {
          if ("layout/activity_qr_code_0".equals(tag)) {
            return new ActivityQrCodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_qr_code is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTING: {
          if ("layout/activity_setting_0".equals(tag)) {
            return new ActivitySettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTART: {
          if ("layout/activity_start_0".equals(tag)) {
            return new ActivityStartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_start is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERLIST: {
          if ("layout/activity_user_list_0".equals(tag)) {
            return new ActivityUserListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDASHBOARD: {
          if ("layout/fragment_dashboard_0".equals(tag)) {
            return new FragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_dashboard is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNOTIFICATION: {
          if ("layout/fragment_notification_0".equals(tag)) {
            return new FragmentNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMALERT: {
          if ("layout/list_item_alert_0".equals(tag)) {
            return new ListItemAlertBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_alert is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMCHARACTERISTIC: {
          if ("layout/list_item_characteristic_0".equals(tag)) {
            return new ListItemCharacteristicBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_characteristic is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDAILYCHAR: {
          if ("layout/list_item_daily_char_0".equals(tag)) {
            return new ListItemDailyCharBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_daily_char is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDAILYCHARCHILD: {
          if ("layout/list_item_daily_char_child_0".equals(tag)) {
            return new ListItemDailyCharChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_daily_char_child is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMNOTIFICATION: {
          if ("layout/list_item_notification_0".equals(tag)) {
            return new ListItemNotificationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_notification is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPATIENT: {
          if ("layout/list_item_patient_0".equals(tag)) {
            return new ListItemPatientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_patient is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPTT: {
          if ("layout/list_item_ptt_0".equals(tag)) {
            return new ListItemPttBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ptt is invalid. Received: " + tag);
        }
        // list_item_ptt_child has its own local number and tag, so its view must carry
        // "layout/list_item_ptt_child_0"; the list_item_ptt case above would reject that tag.
        case  LAYOUT_LISTITEMPTTCHILD: {
          if ("layout/list_item_ptt_child_0".equals(tag)) {
            return new ListItemPttChildBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_ptt_child is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMUSER: {
          if ("layout/list_item_user_0".equals(tag)) {
            return new ListItemUserBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for list_item_user is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWPWDSET: {
          if ("layout/view_pwd_set_0".equals(tag)) {
            return new ViewPwdSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_pwd_set is invalid. Received: " + tag);
        }
        // Last case, local number 28. A new layout would take 29; the capacity hints of 28 on both
        // maps only presize them, since the maps grow past that.
        case  LAYOUT_VIEWSUBJECTEDITTXTSET: {
          if ("layout/view_subject_edittxt_set_0".equals(tag)) {
            return new ViewSubjectEdittxtSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_subject_edittxt_set is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id was not in the table; every known id has a case that either
    // returns a binding or throws.
    return null;
  }

  /**
   * Form that takes several root views. It returns null for a null or empty array and for an
   * unknown layout id. For a known id it requires views[0] to be non-null and tagged. No binding
   * is built after that check, so every call that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view form; 0 means the id is not in this table, and the tag check
    // is then skipped.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse of getDataBinder's mapping: turns a tag such as "layout/activity_login_0" into
   * R.layout.activity_login. A null or unlisted tag gives 0, and the ternary unboxes the Integer
   * only when the map held a value.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup runs its static initializer, so the string map is built
    // on the first call here and not when the outer class is initialized.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name for a binding-variable id. Only id 0 is listed, giving "_all" to match
   * BR._all; SparseArray.get returns null for any other id, and that null is returned unchanged.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Builds a new list on each call, holding one new mapper from the androidx base-adapters library
   * as this mapper's only dependency.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class, so under Java's class-initialization rules the name table is built
   * only on the first use of convertBrIdToString. Capacity 1 matches its single entry.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 must stay paired with "_all" to agree with BR._all.
      sKeys.put(0, "_all");
    }
  }

  /**
   * String-to-layout-id table used only by getLayoutId and built on first use. Its keys must be
   * the same strings the switch in getDataBinder tests. If one differed, getLayoutId would return
   * 0 for a tag that getDataBinder accepts, or map a tag that getDataBinder rejects.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each entry pairs a tag string with the same R.layout constant that
      // INTERNAL_LAYOUT_ID_LOOKUP uses, so the tag round-trips:
      // getLayoutId("layout/activity_addconset_0") gives R.layout.activity_addconset, which the
      // outer table maps to 1.
      sKeys.put("layout/activity_addconset_0", R.layout.activity_addconset);
      sKeys.put("layout/activity_alertsetting_0", R.layout.activity_alertsetting);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_heart_rate_0", R.layout.activity_heart_rate);
      sKeys.put("layout/activity_heart_rate_child_0", R.layout.activity_heart_rate_child);
      sKeys.put("layout/activity_heart_rate_zoom_0", R.layout.activity_heart_rate_zoom);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_ptt_0", R.layout.activity_ptt);
      sKeys.put("layout/activity_ptt_child_0", R.layout.activity_ptt_child);
      sKeys.put("layout/activity_ptt_zoom_0", R.layout.activity_ptt_zoom);
      sKeys.put("layout/activity_qr_code_0", R.layout.activity_qr_code);
      sKeys.put("layout/activity_setting_0", R.layout.activity_setting);
      sKeys.put("layout/activity_start_0", R.layout.activity_start);
      sKeys.put("layout/activity_user_list_0", R.layout.activity_user_list);
      sKeys.put("layout/fragment_dashboard_0", R.layout.fragment_dashboard);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/list_item_alert_0", R.layout.list_item_alert);
      sKeys.put("layout/list_item_characteristic_0", R.layout.list_item_characteristic);
      sKeys.put("layout/list_item_daily_char_0", R.layout.list_item_daily_char);
      sKeys.put("layout/list_item_daily_char_child_0", R.layout.list_item_daily_char_child);
      sKeys.put("layout/list_item_notification_0", R.layout.list_item_notification);
      sKeys.put("layout/list_item_patient_0", R.layout.list_item_patient);
      sKeys.put("layout/list_item_ptt_0", R.layout.list_item_ptt);
      sKeys.put("layout/list_item_ptt_child_0", R.layout.list_item_ptt_child);
      sKeys.put("layout/list_item_user_0", R.layout.list_item_user);
      sKeys.put("layout/view_pwd_set_0", R.layout.view_pwd_set);
      sKeys.put("layout/view_subject_edittxt_set_0", R.layout.view_subject_edittxt_set);
    }
  }
}
