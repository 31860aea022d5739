/*
 * Pushes the index of each newly selected tab into the invite view model's pageState; unselect and
 * reselect events change nothing.
 */
package app.invite3;

import com.google.android.material.tabs.TabLayout;

import com.seldezo.plugininvite.InviteViewModel;

public final class InviteTabListener implements TabLayout.OnTabSelectedListener {
    public final InviteViewModel viewModel;

    public InviteTabListener(InviteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tabItem) {
        // A null tab is ignored, so pageState keeps its previous value.
        if (tabItem != null) {
            this.viewModel.pageState.setValue(tabItem.getPosition());
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tabItem) {
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tabItem) {
    }
}
