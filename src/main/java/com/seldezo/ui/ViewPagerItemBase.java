/*
 * Base view pager item that adds a list of items and a contact for its adapter.
 */
package com.seldezo.ui;

import com.seldezo.ui.viewpager.ViewPagerItem;

import java.util.List;

import app.contacts.Contact;

public abstract class ViewPagerItemBase extends ViewPagerItem {
    public List items;
    public Contact adapterSettings;
}
