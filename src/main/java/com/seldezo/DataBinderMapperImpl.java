/*
 * Maps the layout ids of five data-bound layouts to their generated binding classes. A static
 * table turns each layout id into a local number from 1 to 5. getDataBinder looks the id up,
 * insists that the root view carries a tag, and builds the binding only when that tag equals the
 * layout's expected tag string. A layout id missing from the table returns null. getLayoutId and
 * convertBrIdToString answer from the shared tables in app.resources.
 */
package com.seldezo;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingVariables;
import app.resources.LayoutIds;
import app.resources.Layouts;

import com.seldezo.databinding.ActivityIapManageBindingImpl;
import com.seldezo.databinding.ActivitySettingsBehaviorBindingImpl;
import com.seldezo.databinding.ActivitySettingsHistoryBindingImpl;
import com.seldezo.databinding.SettingsItemBindingImpl;
import com.seldezo.databinding.SettingsItemHighlightedBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean that the layout is not in this table.
   */
  public static final android.util.SparseIntArray INTERNAL_LAYOUT_IDS = new android.util.SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_IDS.put(Layouts.activity_iap_manage, (1));
    INTERNAL_LAYOUT_IDS.put(Layouts.activity_settings_behavior, (2));
    INTERNAL_LAYOUT_IDS.put(Layouts.activity_settings_history, (3));
    INTERNAL_LAYOUT_IDS.put(Layouts.settings_item, (4));
    INTERNAL_LAYOUT_IDS.put(Layouts.settings_item_highlighted, (5));
  }
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The base adapters mapper is the only dependency this mapper declares.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, Layouts.settings_item gives 4 and takes case 4, while a layout id from another
    // module gives 0 and falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      // A known layout whose view has no tag fails here, before any case is tried.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Any tag other than this exact string throws instead of returning null, so a known
          // layout never yields null in this overload.
          if ("layout/activity_iap_manage_0".equals(tag)) {
            return new ActivityIapManageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_iap_manage is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_settings_behavior_0".equals(tag)) {
            return new ActivitySettingsBehaviorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_behavior is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_settings_history_0".equals(tag)) {
            return new ActivitySettingsHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings_history is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/settings_item_0".equals(tag)) {
            return new SettingsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/settings_item_highlighted_0".equals(tag)) {
            return new SettingsItemHighlightedBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for settings_item_highlighted is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup, and only the tag of views[0] is
    // checked.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_IDS.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has no cases, so after the tag check even a known layout falls through to null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }
  @Override
  public final int getLayoutId(String tag) {
    // A null tag gives 0, the same result as a tag missing from LAYOUT_IDS.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = (Integer) LayoutIds.LAYOUT_IDS.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }
  @Override
  public final String convertBrIdToString(int localId) {
    // The table's entry for the id is returned as it is, with no fallback.
    String tmpVal = (String) BindingVariables.VARIABLE_NAMES.get(localId);
    return tmpVal;
  }
}
