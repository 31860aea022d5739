/*
 * Callback that sets the string it receives as the label of tab 0 or tab 1 of a TabLayout, picked
 * by kind, and returns Unit.
 */
package app.invite3;

import com.google.android.material.tabs.TabLayout;

import functions.Callback1;

import lang.Unit;

public final class TabTextSetter implements Callback1 {
    public final int kind;
    public final TabLayout tabLayout;

    public TabTextSetter(TabLayout tabLayout, int kind) {
        this.kind = kind;
        this.tabLayout = tabLayout;
    }

    @Override
    public final Object invoke(Object object) {
        String string = (String) object;
        // Kind 0 targets the first tab and any other kind targets the second. If no tab exists at
        // that index, the call does nothing.
        switch (this.kind) {
            case 0: {
                TabLayout.Tab tab = this.tabLayout.getTabAt(0);
                if (tab != null) {
                    tab.setText(string);
                }
                return Unit.INSTANCE;
            }
            default: {
                TabLayout.Tab tab = this.tabLayout.getTabAt(1);
                if (tab != null) {
                    tab.setText(string);
                }
                return Unit.INSTANCE;
            }
        }
    }

}
