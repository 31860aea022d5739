package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter of the accounts list (ListViewAccounts): each row is an AdapterItem, a section header
 * or an account, that makes its own view. A row's id is its position.
 */
public class AccountListAdapter extends BaseAdapter {

    /** One row of the list: it builds its view and tells its view type and whether it is enabled. */
    public interface AdapterItem {
        View getView(View convertView, ViewGroup parent);

        int getItemViewType();

        boolean isEnabled();
    }

    /** The rows, or null while there are none. */
    private List<AdapterItem> items;

    public final List<AdapterItem> getItems() {
        return items;
    }

    /** Replaces the rows; the caller notifies the list. */
    public final void setItems(List<AdapterItem> items) {
        this.items = items;
    }

    /** Whether a row can take focus, that is whether any row is enabled. */
    public final boolean hasFocusableItems() {
        if (items == null) {
            return false;
        }
        for (AdapterItem item : items) {
            if (item != null && item.isEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    /** The row at position, or null for a position outside the list (as the -1 of no selection). */
    @Override
    public Object getItem(int position) {
        if (items == null || position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return items.get(position).getView(convertView, parent);
    }

    /** Two view types: 0 for the section headers and 1 for the account rows. */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemViewType();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        AdapterItem item = (AdapterItem) getItem(position);
        return item != null && item.isEnabled();
    }
}
