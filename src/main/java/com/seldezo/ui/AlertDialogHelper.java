/*
 * Wraps an AppCompat AlertDialog and its lifetime. Title, message, icon and cancel settings live
 * in fields, so they can be set before createDialog, which builds a KeyHandlingDialog, applies
 * them and attaches show, dismiss, cancel, key and activity-lifecycle listeners. Buttons go onto
 * the dialog, or into pendingButtons shown as hardware soft keys while the PTT key handler
 * listens. Both dismiss paths tear down in the same order: subclass hooks, lifecycle
 * unregistration with dismiss listeners, then listener detach and clearing alertDialog. Subclasses
 * plug in through the empty hook methods.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;

import com.seldezo.sdk.PermissionsActivity;

import java.util.ArrayList;
import java.util.HashSet;

import app.ui.StyleIds;
import app.plan.ui.MenuItemClick;
import app.util2.AppHelpers;
import softbuttons.ButtonSide;
import app.account2.HardwareSoftButton;
import app.account2.PttKeyHandler;
import app.clock.IntentUtils;

public class AlertDialogHelper {
    /**
     * Set and registered with the Application in attachListeners, and unregistered and nulled in
     * releaseAndNotifyDismiss. While it is null, no registration is outstanding.
     */
    public ActivityLifecycleObserver lifecycleCallbacks;
    /**
     * Read only in createDialog, so changing it afterwards does not affect a dialog that is
     * already built.
     */
    public boolean cancelable = true;
    public CharSequence message;
    public Drawable icon;
    /**
     * Taken from AppHelpers.store when the helper is constructed. It may be null, and every use
     * checks for that first.
     */
    public final PttKeyHandler keyHandler = AppHelpers.store;
    /**
     * Buttons routed to hardware soft keys. The whole list is sent to keyHandler again on each
     * add, and release empties it.
     */
    public final ArrayList<HardwareSoftButton> pendingButtons = new ArrayList<>();
    public Bundle savedState;
    public final HashSet showListeners = new HashSet<>();
    /** Offered each key of the dialog in turn until one consumes it (DialogKeyListener). */
    public final HashSet<DialogInterface.OnKeyListener> keyListeners = new HashSet<>();
    public final HashSet<DialogInterface.OnDismissListener> dismissListeners = new HashSet<>();
    public final HashSet cancelListeners = new HashSet<>();
    public CharSequence title;
    public AlertDialog alertDialog;
    /**
     * Set by the constructors and applied to the dialog in attachListeners.
     */
    public boolean canceledOnTouchOutside;
    public PermissionsActivity permissionsActivity;
    /**
     * Together with hasNegativeButton, this gates addPositiveButton and addNegativeButton. The
     * single-flag constructor leaves both false, so those calls then add nothing.
     */
    public boolean hasPositiveButton;
    public boolean hasNegativeButton;
    public boolean isDarkTheme;
    /** The dialog style given by setTheme; 0 picks it from the activity's theme. */
    public int themeId;

    public final void setTheme(int themeId) {
        this.themeId = themeId;
    }

    public AlertDialogHelper(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public final void applyTitle() {
        // Without a dialog the title only waits in its field. A null title is shown as an empty
        // string.
        if (alertDialog == null) {
            return;
        }
        alertDialog.setTitle(title == null ? "" : title);
    }

    public final void releaseAndNotifyDismiss() {
        // Both dismiss paths call this while alertDialog is still set, and the context lookup
        // below depends on that.
        if (lifecycleCallbacks != null) {
            Context context = alertDialog.getContext().getApplicationContext();
            // The callbacks are unregistered only when the application context is an Application,
            // but the field is cleared in either case.
            if (context instanceof Application) {
                ((Application) context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            lifecycleCallbacks = null;
        }

        // Each dismiss listener receives the closing dialog, after the lifecycle callbacks have
        // been removed.
        for (DialogInterface.OnDismissListener listener : dismissListeners) {
            listener.onDismiss(alertDialog);
        }
    }

    public final AlertDialog createDialog(
            Activity ctx,
            CharSequence title,
            View view,
            boolean fixTransparency) {

        isDarkTheme = IntentUtils.isDarkTheme(ctx);

        // A non-zero themeId wins. Otherwise a dark activity gets Dialog_White and a light one
        // gets Dialog_Black; for example, themeId 0 with a dark theme picks Dialog_White.
        alertDialog = new KeyHandlingDialog(this, ctx,
                themeId != 0 ? themeId : (isDarkTheme ? StyleIds.Dialog_White : StyleIds.Dialog_Black));
        alertDialog.setView(view);
        alertDialog.setCancelable(cancelable);

        if (fixTransparency) {
            // An empty custom title keeps the dialog without a title bar
            View emptyTitle = new View(ctx);
            emptyTitle.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            this.alertDialog.setCustomTitle(emptyTitle);
            this.alertDialog.setView(view);
        }

        // The dialog's volume keys control the same audio stream as the showing activity.
        alertDialog.setVolumeControlStream(ctx.getVolumeControlStream());

        // The title is stored before applyTitle runs, so that method and any later call use this
        // value.
        this.title = title;
        applyTitle();

        if (alertDialog != null)
            alertDialog.setMessage(message);

        // The stored icon may still be null here if setIcon was never called.
        alertDialog.setIcon(icon);

        attachListeners(ctx);

        return alertDialog;
    }

    /**
     * Does nothing when no dialog exists. The dismiss listener is removed first, so the dialog's
     * own dismissal does not reach DialogDismissListener and the teardown below runs once. An
     * exception from dismiss is swallowed so the teardown still happens.
     */
    public void dismissDialog() {
        if (alertDialog == null) {
            return;
        }

        alertDialog.setOnDismissListener(null);
        try {
            alertDialog.dismiss();
        } catch (Throwable e) {
        }

        // The subclass hooks run before dismiss listeners are notified.
        onBeforeDismiss();
        onDismiss();
        releaseAndNotifyDismiss();

        // Key and cancel listeners are detached and alertDialog is cleared last, so a second call
        // returns at once.
        alertDialog.setOnKeyListener(null);
        alertDialog.setOnCancelListener(null);

        alertDialog = null;
    }

    /**
     * Requires alertDialog to be built already; createDialog calls this right after setting the
     * dialog up.
     */
    public final void attachListeners(Activity activity) {
        // Each wrapper holds this helper, so framework events reach the hook methods and listener
        // sets.
        alertDialog.setOnShowListener(new DialogShowListener(this, 1));
        alertDialog.setOnDismissListener(new DialogDismissListener(this, 1));
        alertDialog.setOnCancelListener(new CancelListener(this, 1));
        alertDialog.setOnKeyListener(new DialogKeyListener(this));

        if (lifecycleCallbacks == null) {
            lifecycleCallbacks = new ActivityLifecycleObserver(this, activity);
            // Registered only when created; if a callbacks object already exists it is reused.
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }

        // Touch-outside cancelling and the IntentUtils window setup are applied on every attach.
        alertDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = alertDialog.getWindow();
        IntentUtils.setupWindow(window);
    }

    public void onDialogCreated() {
    }

    /**
     * Hook that runs first on both dismiss paths, before onDismiss and the dismiss listeners.
     */
    public void onBeforeDismiss() {
    }

    /** Called once the dialog shows. */
    public void onShown() {
    }

    /** Called when the dialog goes, on either dismiss path, after onBeforeDismiss. */
    public void onDismiss() {
    }

    /** Called when the user cancels the dialog, before it is torn down. */
    public void onCancel() {
    }

    /** Called each time the activity that showed the dialog resumes. */
    public void onResume() {
    }

    /**
     * By default the key is reported as not handled. The same holds for onKeyUp.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void onReset() {
    }

    /**
     * Runs the same teardown as dismissDialog but never calls dismiss on the dialog. Here the
     * dismiss listener is removed only after the hooks and listeners have run.
     */
    public final void dismissAndReset() {
        if (alertDialog == null) {
            return;
        }

        onBeforeDismiss();
        onDismiss();
        releaseAndNotifyDismiss();

        alertDialog.setOnDismissListener(null);
        alertDialog.setOnKeyListener(null);
        alertDialog.setOnCancelListener(null);
        alertDialog = null;
    }

    /**
     * Gives up the dialog's soft-key buttons: the list is emptied and, while the key handler
     * listens, it is shown the empty list so that no key runs a button of the closed dialog.
     */
    public final void release() {
        // Returning early when the list is empty avoids sending an empty list to the key handler
        // again.
        if (pendingButtons.isEmpty()) {
            return;
        }
        pendingButtons.clear();
        if (keyHandler != null && keyHandler.isListening()) {
            keyHandler.showButtonsDialog(this, pendingButtons);
        }
    }

    public void stopPermissionsRequest() {
        // Null unless the helper was built with the PermissionsActivity constructor, in which case
        // that activity is stopped.
        StoppableTask task = permissionsActivity;
        if (task == null) {
            return;
        }
        task.stop();
    }

    /**
     * Stored so that a dialog built later picks it up, and applied at once when a dialog already
     * exists. setMessage works the same way.
     */
    public void setIcon(Drawable icon) {
        this.icon = icon;
        if (this.alertDialog == null) {
            return;
        }
        alertDialog.setIcon(icon);
    }


    public void setMessage(CharSequence message) {
        this.message = message;
        if (alertDialog != null) {
            alertDialog.setMessage(message);
        }
    }

    /**
     * Does nothing without a built dialog and its window. The flags added come from
     * IntentUtils.getWindowFlags(true, true).
     */
    public final void addSecureFlag()
    {
      if (alertDialog == null)
          return;

        Window window = alertDialog.getWindow();
        if (window == null)
            return;

        window.addFlags(IntentUtils.getWindowFlags(true, true));
    }

    /**
     * Without a dialog the button is dropped rather than stored, so buttons must be added after
     * createDialog.
     */
    public final void addButton(boolean positive, String text, String hardKey, DialogInterface.OnClickListener listener) {
        if (alertDialog == null)
            return;

        // Positive maps to BUTTON_POSITIVE and the right soft key; otherwise it maps to
        // BUTTON_NEGATIVE and the left soft key.
        int type = positive ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE;
        if (keyHandler != null && keyHandler.isListening()) {
            // Hardware soft keys are active: expose the button through them instead of the dialog
            String h = (hardKey != null) ? hardKey.toString() : text;
            ButtonSide side = positive ? ButtonSide.RIGHT : ButtonSide.LEFT;
            pendingButtons.add(new HardwareSoftButton(side, h, new MenuItemClick(this, listener, type)));
            // The whole list is sent again, so earlier buttons stay shown next to the new one.
            keyHandler.showButtonsDialog(this, pendingButtons);
        } else {
            alertDialog.setButton(type, text, listener);
        }
    }

    public final void addNegativeButton(String caption, String hardKey, DialogInterface.OnClickListener listener) {
        if (hasNegativeButton)
            addButton(false, caption, hardKey, listener);
    }

    public final void addPositiveButton(String caption, DialogInterface.OnClickListener listener) {
        // Positive buttons never get a separate hard key label, so their soft key shows the
        // caption.
        if (hasPositiveButton)
            addButton(true, caption, null, listener);
    }

    // The names the dialog's callers use for the calls above.
    public final void setPositiveButton(CharSequence caption, DialogInterface.OnClickListener listener) { addPositiveButton(caption == null ? null : caption.toString(), listener); }
    /**
     * A null caption is passed on as null text, not as the string "null".
     */
    public final void setNegativeButton(CharSequence caption, String hardKey, DialogInterface.OnClickListener listener) { addNegativeButton(caption == null ? null : caption.toString(), hardKey, listener); }
    public final AlertDialog create(Activity ctx, CharSequence title, View view, boolean fixTransparency) { return createDialog(ctx, title, view, fixTransparency); }
    public final void dismiss() { dismissDialog(); }
    /**
     * savedState is only stored and returned here; this class does not read it for anything else.
     */
    public final Bundle getState() { return savedState; }
    public final void setState(Bundle state) { savedState = state; }

    /**
     * Returns null when there is no dialog or when show throws, so a non-null result means the
     * dialog was shown without an exception.
     */
    public final AlertDialog show(){
        if (alertDialog == null)
            return null;

        try {
            if (alertDialog != null) {
                alertDialog.show();
            }
        } catch (Throwable e) {
            return null;
        }

        return alertDialog;
    }

    /**
     * The first flag sets canceledOnTouchOutside while cancelable keeps its default of true. The
     * positive button is always enabled and modal decides the negative one.
     */
    public AlertDialogHelper(boolean cancelable, boolean modal) {
        this.canceledOnTouchOutside = cancelable;
        this.hasPositiveButton = true;
        this.hasNegativeButton = modal;
    }

    /**
     * Enables both buttons and touch-outside cancelling, and keeps the activity so
     * stopPermissionsRequest can stop it.
     */
    public AlertDialogHelper(PermissionsActivity permissionsActivity) {
        this.canceledOnTouchOutside = true;
        this.hasPositiveButton = true;
        this.hasNegativeButton = true;
        this.permissionsActivity = permissionsActivity;
    }
}
