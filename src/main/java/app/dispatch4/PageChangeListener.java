/*
 * Forwards each page that the ViewPager2 selects to the owner's view model as the selected index.
 * The view model is read on every call, so the selection is dropped while it is null.
 */
package app.dispatch4;

import androidx.viewpager2.widget.ViewPager2;

public final class PageChangeListener extends ViewPager2.OnPageChangeCallback {
    public final DispatchQueueController owner;

    public PageChangeListener(DispatchQueueController owner) {
        this.owner = owner;
    }

    @Override public final void onPageSelected(int position) {
        super.onPageSelected(position);
        DispatchViewModel3 viewModel = owner.viewModel;
        if (viewModel != null) {
            viewModel.selectIndex(position, false);
        }
    }
}
