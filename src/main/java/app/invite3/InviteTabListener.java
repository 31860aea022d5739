package app.invite3;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.b_2;

import com.seldezo.plugininvite.InviteViewModel;

public final class InviteTabListener implements TabLayout.d_2 {
    public final InviteViewModel viewModel;

    public InviteTabListener(InviteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Null tab items are ignored, so pageState keeps its previous value.
     */
    @Override
    public final void a(b_2 tabItem) {
        if (tabItem != null) {
            this.viewModel.pageState.setValue(tabItem.d);
        }
    }

    /**
     * The other two tab callbacks are intentionally empty.
     */
    @Override
    public final void b(b_2 tabItem) {
    }

    @Override
    public final void c(b_2 tabItem) {
    }
}
