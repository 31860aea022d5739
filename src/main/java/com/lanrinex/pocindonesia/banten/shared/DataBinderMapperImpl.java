/*
 * Resolves inflated views to their data binding classes for thirteen layouts of the module.
 * getDataBinder turns an Android layout resource id into a small local id through
 * INTERNAL_LAYOUT_ID_LOOKUP. It then reads the root view's tag string to choose between the
 * portrait and landscape binding class of that layout. getLayoutId goes the other way, from a tag
 * string to the resource id, through InnerLayoutIdLookup, and convertBrIdToString names binding
 * variable ids through InnerBrLookup. collectDependencies hands back the mappers of other modules,
 * which the data binding library also asks about layouts this one does not register.
 */
package com.lanrinex.pocindonesia.banten.shared;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lanrinex.pocindonesia.R;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivityLocationTrackingBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivityLocationTrackingBindingLandImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivityMainBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivityProfileUpdateBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivitySettingsAppearanceBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivitySettingsAudioBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivitySettingsBehaviorBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivitySettingsHistoryBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivitySettingsNotificationsBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivitySettingsRootBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivityStartShiftBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivityStartShiftBindingLandImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivityTwoFactorBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.ActivityTwoFactorBindingLandImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.SettingsItemBindingImpl;
import com.lanrinex.pocindonesia.banten.shared.databinding.SettingsItemHighlightedBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a key it does not hold,
   * and getDataBinder reads 0 as a layout not registered here. None of these constants may be 0,
   * and each must stay distinct because they are used as switch labels.
   */
  private static final int LAYOUT_ACTIVITYLOCATIONTRACKING = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYPROFILEUPDATE = 3;

  private static final int LAYOUT_ACTIVITYSETTINGSAPPEARANCE = 4;

  private static final int LAYOUT_ACTIVITYSETTINGSAUDIO = 5;

  private static final int LAYOUT_ACTIVITYSETTINGSBEHAVIOR = 6;

  private static final int LAYOUT_ACTIVITYSETTINGSHISTORY = 7;

  private static final int LAYOUT_ACTIVITYSETTINGSNOTIFICATIONS = 8;

  private static final int LAYOUT_ACTIVITYSETTINGSROOT = 9;

  private static final int LAYOUT_ACTIVITYSTARTSHIFT = 10;

  private static final int LAYOUT_ACTIVITYTWOFACTOR = 11;

  private static final int LAYOUT_SETTINGSITEM = 12;

  private static final int LAYOUT_SETTINGSITEMHIGHLIGHTED = 13;

  /**
   * Sized for the 13 layouts put into it below; it is filled once in the static initializer and
   * only read afterwards.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(13);

  static {
    // Each resource id maps to exactly one local id. Adding a layout needs a new constant, an
    // entry here, a case in getDataBinder and its tags in InnerLayoutIdLookup; without them the
    // layout falls through to the null return.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_location_tracking, LAYOUT_ACTIVITYLOCATIONTRACKING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_profile_update, LAYOUT_ACTIVITYPROFILEUPDATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_settings_appearance, LAYOUT_ACTIVITYSETTINGSAPPEARANCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_settings_audio, LAYOUT_ACTIVITYSETTINGSAUDIO);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_settings_behavior, LAYOUT_ACTIVITYSETTINGSBEHAVIOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_settings_history, LAYOUT_ACTIVITYSETTINGSHISTORY);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_settings_notifications, LAYOUT_ACTIVITYSETTINGSNOTIFICATIONS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_settings_root, LAYOUT_ACTIVITYSETTINGSROOT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_start_shift, LAYOUT_ACTIVITYSTARTSHIFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.activity_two_factor, LAYOUT_ACTIVITYTWOFACTOR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.settings_item, LAYOUT_SETTINGSITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.lanrinex.pocindonesia.R.layout.settings_item_highlighted, LAYOUT_SETTINGSITEMHIGHLIGHTED);
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity of 11 matches the eleven mappers added below, and a fresh list is built on
    // every call.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(11);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.seldezo.conversationsplugin.DataBinderMapperImpl());
    result.add(new com.seldezo.core.DataBinderMapperImpl());
    result.add(new com.seldezo.externalconfig.DataBinderMapperImpl());
    result.add(new com.seldezo.imprivataplugin.DataBinderMapperImpl());
    result.add(new com.seldezo.onboarding.DataBinderMapperImpl());
    result.add(new com.seldezo.pluginapphealth.DataBinderMapperImpl());
    result.add(new com.seldezo.plugindispatch.DataBinderMapperImpl());
    result.add(new com.seldezo.plugininvite.DataBinderMapperImpl());
    result.add(new com.seldezo.team.DataBinderMapperImpl());
    result.add(new com.seldezo.universalapkplugin.DataBinderMapperImpl());
    return result;
  }

  /**
   * Picks the binding class by the root view's tag. For example, R.layout.activity_start_shift
   * maps to local id 10; a tag of "layout-land/activity_start_shift_0" then yields
   * ActivityStartShiftBindingLandImpl, while "layout/activity_start_shift_0" yields
   * ActivityStartShiftBindingImpl.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mComponent, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unregistered layoutId gives 0 here and skips straight to the null return.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A registered layout whose root has no tag cannot be matched to a variant, so the method
      // throws at once instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // Layouts with a landscape variant test both tags. The order does not matter because the
        // two strings differ, and a tag that matches neither throws with the received value in the
        // message.
        case  LAYOUT_ACTIVITYLOCATIONTRACKING: {
          if("layout-land/activity_location_tracking_0".equals(tag)) {
            return new ActivityLocationTrackingBindingLandImpl(mComponent, view);
          }
          if("layout/activity_location_tracking_0".equals(tag)) {
            return new ActivityLocationTrackingBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_location_tracking is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_main is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYPROFILEUPDATE: {
          if("layout/activity_profile_update_0".equals(tag)) {
            return new ActivityProfileUpdateBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_profile_update is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYSETTINGSAPPEARANCE: {
          if("layout/activity_settings_appearance_0".equals(tag)) {
            return new ActivitySettingsAppearanceBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_settings_appearance is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYSETTINGSAUDIO: {
          if("layout/activity_settings_audio_0".equals(tag)) {
            return new ActivitySettingsAudioBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_settings_audio is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYSETTINGSBEHAVIOR: {
          if("layout/activity_settings_behavior_0".equals(tag)) {
            return new ActivitySettingsBehaviorBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_settings_behavior is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYSETTINGSHISTORY: {
          if("layout/activity_settings_history_0".equals(tag)) {
            return new ActivitySettingsHistoryBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_settings_history is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYSETTINGSNOTIFICATIONS: {
          if("layout/activity_settings_notifications_0".equals(tag)) {
            return new ActivitySettingsNotificationsBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_settings_notifications is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYSETTINGSROOT: {
          if("layout/activity_settings_root_0".equals(tag)) {
            return new ActivitySettingsRootBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_settings_root is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_ACTIVITYSTARTSHIFT: {
          if("layout-land/activity_start_shift_0".equals(tag)) {
            return new ActivityStartShiftBindingLandImpl(mComponent, view);
          }
          if("layout/activity_start_shift_0".equals(tag)) {
            return new ActivityStartShiftBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_start_shift is invalid. Received: ").append(tag).toString());
        }
        // Same two-tag check as above, with the portrait tag tested first.
        case  LAYOUT_ACTIVITYTWOFACTOR: {
          if("layout/activity_two_factor_0".equals(tag)) {
            return new ActivityTwoFactorBindingImpl(mComponent, view);
          }
          if("layout-land/activity_two_factor_0".equals(tag)) {
            return new ActivityTwoFactorBindingLandImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for activity_two_factor is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_SETTINGSITEM: {
          if("layout/settings_item_0".equals(tag)) {
            return new SettingsItemBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for settings_item is invalid. Received: ").append(tag).toString());
        }
        case  LAYOUT_SETTINGSITEMHIGHLIGHTED: {
          if("layout/settings_item_highlighted_0".equals(tag)) {
            return new SettingsItemHighlightedBindingImpl(mComponent, view);
          }
          throw new IllegalArgumentException(new StringBuilder().append("The tag for settings_item_highlighted is invalid. Received: ").append(tag).toString());
        }
      }
    }
    // Reached only for layoutIds absent from INTERNAL_LAYOUT_ID_LOOKUP, because every local id
    // from 1 to 13 has a case that either returns a binding or throws.
    return null;
  }

  /**
   * Returns 0 both for a null tag and for any tag not listed in InnerLayoutIdLookup, so callers
   * must read 0 as no match.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The portrait and landscape tags of one layout share a resource id. For example, both
    // "layout/activity_two_factor_0" and "layout-land/activity_two_factor_0" give
    // R.layout.activity_two_factor. The Integer is unboxed on return.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Handles the form of the call that passes several root views; only the first view's tag is
   * examined.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a registered layout, the first view must carry a tag or the method throws. With a tag it
    // still reaches the null return, since this overload lists no case for any layout.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get yields null for an id outside 0 to 3, so an unknown id comes back as null
    // rather than throwing.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  private static class InnerBrLookup {
    /**
     * Holds the four binding variable ids and their names. As a nested class, it is initialized
     * only on the first convertBrIdToString call.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "model");
      sKeys.put(3, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Holds 16 tags: one per layout (13), plus a landscape tag each for
     * activity_location_tracking, activity_start_shift and activity_two_factor (3). Like
     * InnerBrLookup, it is built on first use, here the first getLayoutId call with a non-null
     * tag.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(16);

    static {
      sKeys.put("layout-land/activity_location_tracking_0", com.lanrinex.pocindonesia.R.layout.activity_location_tracking);
      sKeys.put("layout/activity_location_tracking_0", com.lanrinex.pocindonesia.R.layout.activity_location_tracking);
      sKeys.put("layout/activity_main_0", com.lanrinex.pocindonesia.R.layout.activity_main);
      sKeys.put("layout/activity_profile_update_0", com.lanrinex.pocindonesia.R.layout.activity_profile_update);
      sKeys.put("layout/activity_settings_appearance_0", com.lanrinex.pocindonesia.R.layout.activity_settings_appearance);
      sKeys.put("layout/activity_settings_audio_0", com.lanrinex.pocindonesia.R.layout.activity_settings_audio);
      sKeys.put("layout/activity_settings_behavior_0", com.lanrinex.pocindonesia.R.layout.activity_settings_behavior);
      sKeys.put("layout/activity_settings_history_0", com.lanrinex.pocindonesia.R.layout.activity_settings_history);
      sKeys.put("layout/activity_settings_notifications_0", com.lanrinex.pocindonesia.R.layout.activity_settings_notifications);
      sKeys.put("layout/activity_settings_root_0", com.lanrinex.pocindonesia.R.layout.activity_settings_root);
      sKeys.put("layout-land/activity_start_shift_0", com.lanrinex.pocindonesia.R.layout.activity_start_shift);
      sKeys.put("layout/activity_start_shift_0", com.lanrinex.pocindonesia.R.layout.activity_start_shift);
      sKeys.put("layout/activity_two_factor_0", com.lanrinex.pocindonesia.R.layout.activity_two_factor);
      sKeys.put("layout-land/activity_two_factor_0", com.lanrinex.pocindonesia.R.layout.activity_two_factor);
      sKeys.put("layout/settings_item_0", com.lanrinex.pocindonesia.R.layout.settings_item);
      sKeys.put("layout/settings_item_highlighted_0", com.lanrinex.pocindonesia.R.layout.settings_item_highlighted);
    }
  }
}
