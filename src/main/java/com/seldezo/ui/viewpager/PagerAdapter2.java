package com.seldezo.ui.viewpager;

import android.database.DataSetObservable;

import com.seldezo.ui.ImageMessageItem;

/**
 * Class that provides source items to the {@link ViewPagerVertical} class.
 */
public abstract class PagerAdapter2 {
    /**
     * Gets the total number of the source items to be rendered within the pager.
     *
     * @return The number of items to be rendered.
     */
    public abstract int getCount();

    /**
     * Binds an item within the pager.
     *
     * @param parent The pager the item belongs to.
     * @param item The item to be bound.
     */
    public abstract void bindItem(ViewPagerVertical parent, ImageMessageItem item);

    /**
     * Takes back an item whose page the pager drops.
     *
     * @param parent The pager the item belonged to.
     * @param item The item to be released.
     */
    public abstract void destroyItem(ViewPagerVertical parent, ImageMessageItem item);

    /**
     * The field is not set here, so it stays null until assigned. Check it before registering
     * observers.
     */
    public DataSetObservable observable;
}
