package com.seldezo.ui.viewpager;

import android.database.DataSetObserver;
import android.view.ViewGroup;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards data set changes to a {@link ViewPagerVertical} for type 0, otherwise to a {@link TabLayout}.
 */
public final class GroupDataObserver extends DataSetObserver {
    /**
     * owner must be a ViewPagerVertical when type is 0, and a TabLayout otherwise. If not, the
     * casts in the callbacks throw ClassCastException.
     */
    public GroupDataObserver(ViewGroup owner, int type) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onChanged() {
        switch (this.type) {
            case 0:
                ((ViewPagerVertical)this.owner).dataSetChanged();
                break;
            default:
                repopulateTabs((TabLayout)this.owner);
                break;
        }
    }

    /**
     * Invalidation is handled exactly like a change.
     */
    @Override
    public final void onInvalidated() {
        switch (this.type) {
            case 0:
                ((ViewPagerVertical)this.owner).dataSetChanged();
                break;
            default:
                repopulateTabs((TabLayout)this.owner);
                break;
        }
    }

    /**
     * Builds the tab layout's tabs again from its pager adapter, as the layout's own adapter
     * observer does; that method is not public, so it is reached by reflection.
     */
    private static void repopulateTabs(TabLayout tabs) {
        try {
            java.lang.reflect.Method populate = TabLayout.class.getDeclaredMethod("populateFromPagerAdapter");
            populate.setAccessible(true);
            populate.invoke(tabs);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Can't repopulate the tabs", e);
        }
    }

    public final ViewGroup owner;
    public final int type;
}
