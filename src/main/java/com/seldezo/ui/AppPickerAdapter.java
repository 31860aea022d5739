/*
 * A list dialog that offers the apps able to show a location chosen in PickMapActivity. Each row
 * shows the label and icon of the app behind one ResolveInfo. A click launches that activity. It
 * passes a maps URL if the entry is in the activity's browser list, a geo URI if it is in the map
 * list, and no data otherwise. Afterwards it closes both the dialog and the activity. The
 * launchedIntent flag, shared by the click and dismiss paths, stops onDismiss from finishing the
 * activity a second time after an app was picked.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import app.clock.IntentUtils;
import app.photo.ImageUtils;
import app.resources.ViewIds;

public final class AppPickerAdapter extends ListDialogPresenter {
    public final PickMapActivity activity;
    /**
     * Set by onItemClick before the launch attempt. It stays true even if the launch throws.
     */
    public boolean launchedIntent;
    /**
     * Holds ResolveInfo entries. Positions outside its range are ignored by both bind and click.
     */
    public final ArrayList resolveInfos;

    public AppPickerAdapter(PickMapActivity pickMapActivity, ArrayList arrayList) {
        super(false, true);
        this.activity = pickMapActivity;
        this.resolveInfos = arrayList;
    }

    @Override
    public final void onDismiss() {
        PickMapActivity pickMapActivity = this.activity;
        // The activity is finished only when this dialog is still its current menu dialog, the
        // activity is resumed and no app was launched. For example, cancelling the dialog without
        // picking closes the picker screen.
        if (pickMapActivity.menuDialog == this && pickMapActivity.resumed && !this.launchedIntent) {
            pickMapActivity.finish();
        }
    }

    @Override
    public final int getItemCount() {
        return this.resolveInfos.size();
    }

    @Override
    public final void onBindItem(View view, int position) {
        PickMapActivity pickMapActivity = this.activity;
        // Stays empty if the position is valid but no activity info or package name is available,
        // and the row then shows no text.
        CharSequence charSequence = "";
        if (position >= 0 && position < this.resolveInfos.size()) {
            ImageView imageView = (ImageView) view.findViewById(ViewIds.info_icon);
            TextView textView = (TextView) view.findViewById(ViewIds.name_text);
            Drawable drawable = null;
            ActivityInfo activityInfo = ((ResolveInfo) this.resolveInfos.get(position)).activityInfo;
            if (activityInfo != null) {
                // Without a package name the package manager is skipped and the label falls to the
                // activity name below.
                if (!ImageUtils.isEmpty(activityInfo.packageName)) {
                    try {
                        PackageManager packageManager = pickMapActivity.getPackageManager();
                        ApplicationInfo applicationInfo = IntentUtils.getApplicationInfo(pickMapActivity, activityInfo.packageName);
                        // A null application info falls back to the raw package name as the label.
                        if (applicationInfo != null) {
                            charSequence = packageManager.getApplicationLabel(applicationInfo);
                        } else {
                            charSequence = activityInfo.packageName;
                        }
                        // If fetching the icon throws, any label already found is kept and the
                        // icon stays null. If the earlier lookup throws, both stay unset.
                        drawable = packageManager.getApplicationIcon(activityInfo.packageName);
                    } catch (Throwable th) {
                    }
                }
                // Last fallback, for example when the label lookup threw or the app label was
                // empty.
                if (ImageUtils.isEmpty(charSequence)) {
                    charSequence = activityInfo.name;
                }
            }
            textView.setText(charSequence);
            // Setting a null drawable clears any icon left on a reused row view.
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    public final void onItemClick(View view, int position) {
        PickMapActivity pickMapActivity = this.activity;
        if (position >= 0 && position < this.resolveInfos.size()) {
            ActivityInfo activityInfo = ((ResolveInfo) this.resolveInfos.get(position)).activityInfo;
            if (activityInfo != null && !ImageUtils.isEmpty(activityInfo.packageName)) {
                Intent intent = new Intent();
                try {
                    this.launchedIntent = true;
                    intent.setClassName(activityInfo.packageName, activityInfo.name);
                    intent.setAction("android.intent.action.VIEW");
                    intent.addFlags(268566528);
                    // Browser entries are checked first. A match there skips the map list, so an
                    // activity in both lists gets the maps URL, not the geo URI.
                    boolean matched = false;
                    if (pickMapActivity.browserActivities != null) {
                        Iterator it = pickMapActivity.browserActivities.iterator();
                        while (true) {
                            if (it.hasNext()) {
                                if (((ResolveInfo) it.next()).activityInfo.equals(activityInfo)) {
                                    matched = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (matched) {
                            intent.setData(Uri.parse(ViewUtils.buildMapsUrl(pickMapActivity.latitude, pickMapActivity.longitude)));
                        }
                    }
                    // Reached only when no browser entry matched. With no match in either list the
                    // intent is sent without data.
                    if (!matched && pickMapActivity.mapActivities != null) {
                        Iterator it2 = pickMapActivity.mapActivities.iterator();
                        while (true) {
                            if (it2.hasNext()) {
                                if (((ResolveInfo) it2.next()).activityInfo.equals(activityInfo)) {
                                    matched = true;
                                    break;
                                }
                            } else {
                                break;
                            }
                        }
                        if (matched) {
                            intent.setData(pickMapActivity.buildGeoUri());
                        }
                    }
                    // Request code 36. Any exception from building or starting the intent is
                    // swallowed.
                    pickMapActivity.startActivityForResultWithOptions(intent, 36, null);
                } catch (Throwable th) {
                }
                // Runs whether or not the launch succeeded, so a failed pick still closes the
                // dialog and the screen.
                dismissDialog();
                pickMapActivity.finish();
            }
        }
    }
}
