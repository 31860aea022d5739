/*
 * Applies each value it is given to the contacts bottom edge view inside the owning page's root
 * view. Mode 0 takes a Boolean and shows or hides the view, and any other mode takes an Integer
 * and sets the view's height. A value of the wrong type throws ClassCastException, and nothing
 * happens while the root view is null.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;

import app.resources.ViewIds;

import java.util.function.Consumer;

public final class ContactsBottomEdgeConsumer implements Consumer {
    public final HomeTabsPage owner;
    public final int mode;

    public ContactsBottomEdgeConsumer(HomeTabsPage contactsEdgePageHost, int id) {
        this.mode = id;
        this.owner = contactsEdgePageHost;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                boolean booleanValue = ((Boolean) obj).booleanValue();
                ViewGroup viewGroup = (ViewGroup) owner.rootView;

                if (viewGroup != null) {
                    View view = viewGroup.findViewById(ViewIds.contacts_bottom_edge);
                    // True hides the edge with GONE, so it also takes no layout space; false makes
                    // it visible again.
                    view.setVisibility(booleanValue ? View.GONE : View.VISIBLE);
                }
                return;
            default:
                int intValue = ((Integer) obj).intValue();
                ViewGroup viewGroup2 = (ViewGroup) owner.rootView;

                if (viewGroup2 != null) {
                    View view2 = viewGroup2.findViewById(ViewIds.contacts_bottom_edge);
                    ViewExtensions.setViewHeight(view2, intValue);
                }
                return;
        }
    }
}
