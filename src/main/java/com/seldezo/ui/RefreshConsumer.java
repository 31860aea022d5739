/*
 * Refreshes the given list page on every accepted value and ignores the value; both kind values
 * lead to the same refresh.
 */
package com.seldezo.ui;

import java.util.function.Consumer;

public final class RefreshConsumer implements Consumer {
    public final int kind;

    public final ListPageBase page;

    public RefreshConsumer(ListPageBase listPageBase, int kind) {
        this.kind = kind;
        this.page = listPageBase;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                this.page.refresh();
                return;
            default:
                this.page.refresh();
                return;
        }
    }
}
