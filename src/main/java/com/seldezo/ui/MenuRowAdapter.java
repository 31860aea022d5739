/*
 * List dialog presenter with two modes, chosen by the constructor. Mode 0 shows a single
 * select-all row for an AdhocUsersActivity. It rebuilds its row list on each count request and
 * binds the row's label. A click clears the activity's matched names and rebuilds its secondary
 * list and menu. Mode 1 shows one delete row, labeled with a given text, for a CustomSoundItem. A
 * click switches off the item's reset flag and asks the sound store to scan the sound's file.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import alerts.CustomSoundItem;
import alerts.SoundStore;
import app.core3.Counter;
import observables.BaseViewModel;
import app.resources.ViewIds;
import app.ui.viewmodels.NotificationSettingsEnvironment;

import java.util.ArrayList;

public final class MenuRowAdapter extends ListDialogPresenter {
    /**
     * 0 for the AdhocUsersActivity select-all menu and 1 for the custom sound row. It decides how
     * owner and data are cast.
     */
    public final int variant;
    /**
     * An AdhocUsersActivity in mode 0 and a CustomSoundItem in mode 1.
     */
    public final Object owner;
    /**
     * In mode 0, a list of Counter rows whose count holds a menu id. In mode 1, the CharSequence
     * shown as the row's label.
     */
    public final Object data;

    /**
     * Mode 1 constructor. A null sound item makes clicks do nothing.
     */
    public MenuRowAdapter(CharSequence charSequence, CustomSoundItem customSoundItem) {
        super(true, true);
        this.variant = 1;
        this.data = charSequence;
        this.owner = customSoundItem;
    }

    @Override
    public final int getItemCount() {
        switch (this.variant) {
            case 0:
                ArrayList arrayList = (ArrayList) this.data;
                // Cleared and refilled on every call, so the list always holds exactly one
                // select-all row and the count is always 1.
                arrayList.clear();
                arrayList.add(new Counter(ViewIds.menu_select_all));
                return arrayList.size();
            default:
                // Mode 1 always shows its single row.
                return 1;
        }
    }

    @Override
    public boolean isItemEnabled(int index) {
        switch (this.variant) {
            case 0:
                ArrayList arrayList = (ArrayList) this.data;
                // Enabled only for an in-range index whose row id is menu_select_all. Out-of-range
                // indexes give false instead of throwing.
                if (index >= 0 && index < arrayList.size() && ((Counter) arrayList.get(index)).count == ViewIds.menu_select_all) {
                    return true;
                }
                return false;
            default:
                return super.isItemEnabled(index);
        }
    }

    @Override
    public final void onBindItem(View itemView, int index) {
        Object owner = this.owner;
        Object data = this.data;
        switch (this.variant) {
            case 0: {
                ImageView imageView = (ImageView) itemView.findViewById(ViewIds.info_icon);
                TextView textView = (TextView) itemView.findViewById(ViewIds.name_text);
                String string;
                // A negative or out-of-range index, or a row with another id, leaves the label
                // null.
                if (index >= 0) {
                    ArrayList arrayList = (ArrayList) data;
                    if (index < arrayList.size() && ((Counter) arrayList.get(index)).count == ViewIds.menu_select_all) {
                        string = ((AdhocUsersActivity) owner).strings.getString("menu_select_all");
                    } else {
                        string = null;
                    }
                } else {
                    string = null;
                }
                textView.setText(string);
                // The icon is hidden in this mode, so only the label shows.
                imageView.setVisibility(View.GONE);
                // A disabled row also disables its view, so it does not look tappable.
                boolean enabled = isItemEnabled(index);
                imageView.setEnabled(enabled);
                itemView.setEnabled(enabled);
                return;
            }
            default: {
                // With a null view nothing is bound, and with a missing label view the icon is
                // left as it is too.
                ImageView imageView = itemView != null ? (ImageView) itemView.findViewById(ViewIds.info_icon) : null;
                if (itemView != null) {
                    TextView textView2 = (TextView) itemView.findViewById(ViewIds.name_text);
                    if (textView2 != null) {
                        com.google.android.material.sidesheet.a_2.V(imageView, "ic_delete");
                        // The label is the text given to the constructor.
                        textView2.setText((CharSequence) data);
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onItemClick(View view, int position) {
        switch (this.variant) {
            case 0:
                // Same bounds and id check as isItemEnabled, so clicks on anything but the
                // select-all row are ignored.
                if (position >= 0) {
                    ArrayList arrayList = (ArrayList) this.data;
                    if (position < arrayList.size() && ((Counter) arrayList.get(position)).count == ViewIds.menu_select_all) {
                        AdhocUsersActivity adhocUsersActivity = (AdhocUsersActivity) this.owner;
                        ListViewEx listView = adhocUsersActivity.getSecondaryList();
                        if (listView != null) {
                            RowAdapter adapter = ListViewAdapters.getRowAdapter(listView);
                            // Acts only when the secondary list exists and its adapter has rows.
                            // Then the matched names are cleared and the list and menu are
                            // rebuilt.
                            if (adapter != null && adapter.rows != null) {
                                adhocUsersActivity.getMatchedNames().clear();
                                adhocUsersActivity.rebuildSecondary();
                                adhocUsersActivity.refreshMenu();
                            }
                        }
                    }
                }
                return;
            default: {
                CustomSoundItem customSoundItem = (CustomSoundItem) this.owner;
                if (customSoundItem != null) {
                    // The reset flag is switched off before the file is rescanned.
                    BaseViewModel.setIfChanged(customSoundItem.resetEnabled, Boolean.FALSE);
                    SoundStore soundStore = ((NotificationSettingsEnvironment) customSoundItem.getEnvironment()).getSettingsFileLoader();
                    // With no store available, only the flag changes.
                    if (soundStore != null) {
                        soundStore.scanFile(customSoundItem.sound.getFilePath());
                    }
                }
                return;
            }
        }
    }

    @Override
    public void onShown() {
        switch (this.variant) {
            case 0: {
                // Passes the dialog to the activity once it is visible; mode 1 does nothing here.
                AlertDialog dialog = this.alertDialog;
                ((AdhocUsersActivity) this.owner).onDialogShown(dialog);
                return;
            }
            default:
                return;
        }
    }

    /**
     * Mode 0 constructor. getItemCount clears and refills the given list, so the caller should not
     * rely on its earlier contents.
     */
    public MenuRowAdapter(AdhocUsersActivity adhocUsersActivity, ArrayList arrayList) {
        super(true, true);
        this.variant = 0;
        this.owner = adhocUsersActivity;
        this.data = arrayList;
    }
}
