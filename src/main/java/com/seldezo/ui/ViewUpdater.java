/*
 * Flow collector that applies each emitted value to views under one ViewGroup, with the branch
 * chosen by kind. Kind 0 sets the height of the message bottom edge view from an int. Kind 1
 * copies seven TextLabels strings into the voice command screen's title and button text views. Any
 * other kind drives the assets download progress indicator from an int.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.progressindicator.BaseProgressIndicator;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ViewUpdater implements kotlinx.coroutines.flow.FlowCollector {

    public final int kind;

    public final ViewGroup viewGroup;

    public ViewUpdater(ViewGroup viewGroup, int kind) {
        this.kind = kind;
        this.viewGroup = viewGroup;
    }

    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        // Stays null when the group is null, so setViewHeight then receives a null view.
        View view = null;
        switch (this.kind) {
            case 0:
                int intValue = ((Number) obj).intValue();
                View view3 = this.viewGroup;
                // Only this branch checks for a null group.
                if (view3 != null) {
                    view = view3.findViewById(resources.MenuStrings.message_bottom_edge);
                }
                UiHelpers.setViewHeight(view, intValue);
                return ug.m0_2.a;
            case 1:
                // Each id must be found under the group, or findViewById returns null and the
                // setText call throws.
                TextLabels textLabels = (TextLabels) obj;
                View view4 = this.viewGroup;
                ((TextView) view4.findViewById(resources.MenuStrings.listening_title)).setText(textLabels.listeningTitle);
                ((TextView) view4.findViewById(resources.MenuStrings.voice_command_error_title)).setText(textLabels.voiceCommandErrorTitle);
                ((TextView) view4.findViewById(resources.MenuStrings.voice_command_error_retry)).setText(textLabels.voiceCommandErrorRetry);
                ((TextView) view4.findViewById(resources.MenuStrings.critical_error_title)).setText(textLabels.criticalErrorTitle);
                ((TextView) view4.findViewById(resources.MenuStrings.assets_status_title)).setText(textLabels.assetsStatusTitle);
                ((TextView) view4.findViewById(resources.MenuStrings.assets_download_button)).setText(textLabels.assetsDownloadButtonTitle);
                ((TextView) view4.findViewById(resources.MenuStrings.assets_downloading_title)).setText(textLabels.assetsDownloadingTitle);
                return ug.m0_2.a;
            default:
                int intValue2 = ((Number) obj).intValue();
                View viewFindViewById = this.viewGroup.findViewById(resources.MenuStrings.assets_downloading_progress);
                // The view must be a CircularProgressIndicator for this cast to succeed.
                BaseProgressIndicator baseProgressIndicator = (CircularProgressIndicator) viewFindViewById;
                // A negative progress value means the download size is not known yet.
                baseProgressIndicator.setIndeterminate(intValue2 < 0);
                // For example, -1 turns on indeterminate mode, while 40 shows a determinate value
                // of 40.
                baseProgressIndicator.setProgress(intValue2);
                return ug.m0_2.a;
        }
    }
}
