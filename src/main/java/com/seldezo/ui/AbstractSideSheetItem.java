/*
 * Base for side-sheet menu items: the constructor forwards id, unique id, icon and event to
 * MenuItem2 and fixes every other argument.
 */
package com.seldezo.ui;

import app.imagecache.StatusColor;

import com.google.android.material.sidesheet.SideSheetEdgeHelper;

public abstract class AbstractSideSheetItem extends MenuItem2 {
    public AbstractSideSheetItem(int id, String title, String uniqueId, String icon, String event, int flags) {
        // When bit value 2 is set in flags, the title becomes null: flags 2 or 3 gives an item
        // with no title, while flags 0 or 1 keeps it.
        super(id, uniqueId, (flags & 2) != 0 ? null : title, icon, null, null, null, null, null, event, null, null, false, false, SideSheetEdgeHelper.getBlueColor(StatusColor.DEFAULT), 15856);
    }
}
