package app.settings.behavior;

import android.app.Activity;
import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.seldezo.platform.plugins.Hilt_PlugInActivity;
import com.seldezo.plugins.Hilt_PlugInNotificationDialogActivity;
import com.seldezo.sdk.BaseActivity;
import com.seldezo.ui.HiltActivityBase;

/**
 * Injects an activity's dependencies once its context is available, since its component cannot
 * be built earlier. index names the activity in the generated code; the activity's own type
 * decides which inject method runs.
 */
public final class InjectionListener implements OnContextAvailableListener {
    public final Activity activity;
    public final int index;

    public InjectionListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override // androidx.activity.contextaware.OnContextAvailableListener
    public final void onContextAvailable(Context context) {
        Activity target = this.activity;
        // The plug-in screens are Hilt activities too, but only their own inject sets their own fields.
        if (target instanceof Hilt_PlugInActivity) {
            ((Hilt_PlugInActivity) target).inject();
        } else if (target instanceof Hilt_PlugInNotificationDialogActivity) {
            ((Hilt_PlugInNotificationDialogActivity) target).inject();
        } else if (target instanceof HiltActivityBase) {
            ((HiltActivityBase) target).injectIfNeeded();
        } else if (target instanceof BaseActivity) {
            ((BaseActivity) target).inject();
        } else {
            throw new IllegalStateException("No injection for activity " + index + ": " + target.getClass().getName());
        }
    }
}
