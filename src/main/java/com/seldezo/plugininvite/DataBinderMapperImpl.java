/*
 * Connects the data binding framework to this module's generated binding classes for three
 * layouts. getDataBinder converts a layout resource id into a local constant through
 * INTERNAL_LAYOUT_ID_LOOKUP, then reads the string tag on the inflated root view to pick the
 * binding class, including a landscape variant of the team layout. getLayoutId goes the other way,
 * from a tag to a resource id, and convertBrIdToString turns binding variable ids into names.
 * collectDependencies names the mappers of other modules that are returned alongside this one.
 */
package com.seldezo.plugininvite;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import invitebinding.ActivityInviteBinding;
import invitebinding.ActivityInviteTeamBinding;
import invitebinding.ActivityInviteTeamLandBinding;
import invitebinding.ActivityShareInviteBinding;
import inviteres.LayoutIds;
import strings.Messages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0
   * can only mean that the layout does not belong to this module.
   */
  private static final int LAYOUT_ACTIVITYINVITE = 1;

  private static final int LAYOUT_ACTIVITYINVITETEAM = 2;

  private static final int LAYOUT_ACTIVITYSHAREINVITE = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_invite, LAYOUT_ACTIVITYINVITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_invite_team, LAYOUT_ACTIVITYINVITETEAM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_share_invite, LAYOUT_ACTIVITYSHAREINVITE);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that is not in the lookup gives 0, so the method skips straight to returning
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag tells which resource-qualifier variant of the layout was inflated, so a view with
      // no tag is treated as an error, not as a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYINVITE: {
          if ("layout/activity_invite_0".equals(tag)) {
            return new ActivityInviteBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_invite is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYINVITETEAM: {
          // activity_invite_team has a default and a layout-land variant under one resource id, so
          // only the tag can tell ActivityInviteTeamBinding apart from
          // ActivityInviteTeamLandBinding.
          if ("layout/activity_invite_team_0".equals(tag)) {
            return new ActivityInviteTeamBinding(component, view);
          }
          if ("layout-land/activity_invite_team_0".equals(tag)) {
            return new ActivityInviteTeamLandBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_invite_team is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYSHAREINVITE: {
          if ("layout/activity_share_invite_0".equals(tag)) {
            return new ActivityShareInviteBinding(component, view);
          }
          throw new IllegalArgumentException(Messages.format("The tag for activity_share_invite is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // No multi-root binding is registered here, so for a known layout this method only checks that
    // the first view has a tag and then returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Both a null tag and an unknown tag give 0.
    Integer tmpVal = LayoutTags.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Returns null for any id other than the two registered in BrNames.
    String tmpVal = BrNames.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity matches the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.seldezo.core.DataBinderMapperImpl());
    result.add(new com.seldezo.externalconfig.DataBinderMapperImpl());
    return result;
  }

  private static final class BrNames {
    /**
     * Indexed by binding variable id. Only ids 0 and 1 are present.
     */
    static final SparseArray<String> brNames = new SparseArray<String>(2);
    static {
      brNames.put(0, "_all");
      brNames.put(1, "viewModel");
    }
  }
  private static final class LayoutTags {
    /**
     * Holds the same tags that getDataBinder checks. Both team tags map to one resource id, so
     * getLayoutId cannot tell the orientations apart.
     */
    static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(4);
    static {
      layoutTags.put("layout/activity_invite_0", LayoutIds.activity_invite);
      layoutTags.put("layout/activity_invite_team_0", LayoutIds.activity_invite_team);
      layoutTags.put("layout-land/activity_invite_team_0", LayoutIds.activity_invite_team);
      layoutTags.put("layout/activity_share_invite_0", LayoutIds.activity_share_invite);
    }
  }
}
