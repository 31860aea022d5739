/*
 * Lets one listener class serve about thirty activities. The index given at construction selects
 * the activity type, and when a context becomes available the listener only calls that activity's
 * injectIfNeeded. No state is kept beyond the index and the activity.
 */
package com.seldezo.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class ContextAvailableListener implements OnContextAvailableListener {
    /**
     * Must match the actual class of activity. A wrong index makes the cast in onContextAvailable
     * throw ClassCastException.
     */
    public final int index;
    public final SeldezoActivityBase activity;

    public ContextAvailableListener(SeldezoActivityBase seldezoActivityBase, int index) {
        this.index = index;
        this.activity = seldezoActivityBase;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        // The context argument is not used. For example, index 17 casts to MainActivity and index
        // 21 to PickMapActivity before calling injectIfNeeded.
        switch (this.index) {
            // Some cases cast to a Hilt_ base class and others to the activity itself, whichever
            // type the code calls injectIfNeeded on.
            case 0:
                ((Hilt_AccountsActivity) this.activity).injectIfNeeded();
                return;
            case 1:
                ((AddAccountActivity) this.activity).injectIfNeeded();
                return;
            case 2:
                ((AddChannelActivity) this.activity).injectIfNeeded();
                return;
            case 3:
                ((AddPttButtonActivity) this.activity).injectIfNeeded();
                return;
            case 4:
                ((AddUserActivity) this.activity).injectIfNeeded();
                return;
            case 5:
                ((AdhocAddUsersActivity) this.activity).injectIfNeeded();
                return;
            case 6:
                ((AdhocCreateNewActivity) this.activity).injectIfNeeded();
                return;
            case 7:
                ((AdhocUsersActivity) this.activity).injectIfNeeded();
                return;
            case 8:
                ((Hilt_AdvancedViewModelActivity) this.activity).injectIfNeeded();
                return;
            case 9:
                ((Hilt_CarModeActivity) this.activity).injectIfNeeded();
                return;
            case 10:
                ((ChannelAdminUserListActivity) this.activity).injectIfNeeded();
                return;
            case 11:
                ((Hilt_ConsumerUpsellActivity) this.activity).injectIfNeeded();
                return;
            case 12:
                ((Hilt_DiagnosticInfoActivity) this.activity).injectIfNeeded();
                return;
            case 13:
                ((FindChannelActivity) this.activity).injectIfNeeded();
                return;
            case 14:
                ((GalleryActivity) this.activity).injectIfNeeded();
                return;
            case 15:
                ((Hilt_ImportUsersActivity) this.activity).injectIfNeeded();
                return;
            case 16:
                ((LocationActivity) this.activity).injectIfNeeded();
                return;
            case 17:
                ((MainActivity) this.activity).injectIfNeeded();
                return;
            case 18:
                ((Hilt_MeshUserProfileActivity) this.activity).injectIfNeeded();
                return;
            case 19:
                ((NotificationsActivity) this.activity).injectIfNeeded();
                return;
            case 20:
                ((PerformMeshSigninActivity) this.activity).injectIfNeeded();
                return;
            case 21:
                ((PickMapActivity) this.activity).injectIfNeeded();
                return;
            case 22:
                ((PrivateInfoActivity) this.activity).injectIfNeeded();
                return;
            case 23:
                ((ProfileActivity) this.activity).injectIfNeeded();
                return;
            case 24:
                ((ProxyActivity) this.activity).injectIfNeeded();
                return;
            case 25:
                ((PttButtonConfigureActivity) this.activity).injectIfNeeded();
                return;
            case 26:
                ((PttButtonsActivity) this.activity).injectIfNeeded();
                return;
            case 27:
                ((QRCodeCaptureActivity) this.activity).injectIfNeeded();
                return;
            case 28:
                ((ReportActivity) this.activity).injectIfNeeded();
                return;
            // Catches every index not listed, including 29 and negative values, and treats the
            // activity as Hilt_ReportProblemActivity. A new activity therefore needs its own case
            // above, keeping the existing numbers unchanged.
            default:
                ((Hilt_ReportProblemActivity) this.activity).injectIfNeeded();
                return;
        }
    }
}
