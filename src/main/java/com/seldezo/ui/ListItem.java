/*
 * Contract for the rows that RowAdapter shows. Each row builds its own view and reports its type,
 * id and enabled state; the accessory, click target and extra binding are optional.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;

public interface ListItem {
    @nm.t_2
    default ListItemBackgroundState getAccessory() {
        return null;
    }

    default void bindView(View v) {}

    View createView(View convertView, ViewGroup parent);

    @nm.t_2
    default View getClickTarget(View v) {
        return null;
    }

    @nm.t_2
    String getId();

    int getViewType();

    boolean isEnabled();
}
