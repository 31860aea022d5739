/*
 * Dialog helper whose kind adjusts what happens on show, on setIcon and on setMessage. Kinds 4 and
 * 5 make the standard message text non-selectable. Kind 0 drives its own layout's icon, spinner
 * and message views, which it finds through the window's decor view. showProgress builds a
 * non-cancelable dialog from the progress layout, with an optional positive button, and shows it.
 * It returns null when building, showing or adjusting the dialog fails.
 */
package com.seldezo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.ui.LayoutIds;
import common.ViewIds;

public class ProgressDialogHelper extends AlertDialogHelper
{
  /**
   * 0 when built with the single-argument constructor. It is fixed after construction.
   */
  public final int kind;

  public ProgressDialogHelper(boolean cancelable)
  {
    super(cancelable);
    kind = 0;
  }

  @Override
  public void onShown()
  {
    switch (kind)
    {
      // Kinds 4 and 5 do the same thing. Only the remaining kinds reach the onDialogShown hook.
      case 4:
      {
        Window window = alertDialog.getWindow();
        TextViewHelper.setSelectable(window != null ? (TextView) window.findViewById(android.R.id.message) : null, false);
        return;
      }
      case 5:
      {
        Window window = alertDialog.getWindow();
        TextViewHelper.setSelectable(window != null ? (TextView) window.findViewById(android.R.id.message) : null, false);
        return;
      }
      default:
        onDialogShown();
        return;
    }
  }

  /** Called once the dialog shows, for the kinds that do nothing else then. */
  public void onDialogShown() {}

  /** Runs the action that the dialog holds for its button, for the helpers that hold one. */
  public void runPendingAction() {}

  /** The dialog went, on either dismiss path: onDismissed hears it. */
  @Override
  public void onDismiss()
  {
    onDismissed();
  }

  @Override
  public void setIcon(Drawable drawable)
  {
    switch (kind)
    {
      // Kind 0 swaps the icon and the spinner. A drawable shows the icon and hides the spinner,
      // while null does the reverse. INVISIBLE keeps the hidden view's space in the layout.
      case 0:
      {
        ImageView iconView = (ImageView) findDialogView(ViewIds.icon);
        View progressView = findDialogView(ViewIds.progress);
        int hidden = View.INVISIBLE;
        if (iconView != null)
        {
          iconView.setVisibility(drawable != null ? View.VISIBLE : View.INVISIBLE);
          iconView.setImageDrawable(drawable);
        }
        if (progressView != null)
        {
          progressView.setVisibility(drawable == null ? View.VISIBLE : hidden);
        }
        return;
      }
      default:
        super.setIcon(drawable);
        return;
    }
  }

  @Override
  public void setMessage(CharSequence message)
  {
    switch (kind)
    {
      // Kind 0 writes into the view with id ViewIds.message. If that view cannot be found, the
      // text is dropped.
      case 0:
      {
        TextView messageView = (TextView) findDialogView(ViewIds.message);
        if (messageView != null)
        {
          messageView.setText(message);
        }
        return;
      }
      default:
        super.setMessage(message);
        return;
    }
  }

  public View findDialogView(int id)
  {
    Dialog dialog = alertDialog;
    if (dialog == null) {
      return null;
    }
    Window window = dialog.getWindow();
    if (window == null) {
      return null;
    }
    // peekDecorView returns null instead of creating the decor, so lookups yield null until the
    // window has one.
    View decorView = window.peekDecorView();
    if (decorView == null) {
      return null;
    }
    return decorView.findViewById(id);
  }
  
  public void onDismissed() {}
  
  public AlertDialog showProgress(Activity activity, String message, String buttonText, boolean withButton, boolean buttonEnabled, Drawable icon)
  {
    hasPositiveButton = withButton;
    AlertDialog dialog;
    try
    {
      // The progress dialog is always non-cancelable, and an existing dialog is switched over as
      // well.
      cancelable = false;
      Dialog current = alertDialog;
      if (current != null) {
        current.setCancelable(false);
      }
      View view = LayoutInflater.from(activity).inflate(LayoutIds.dialog_progress, null);
      TextView messageView = (TextView) view.findViewById(ViewIds.message);
      if (messageView != null) {
        messageView.setText(message);
      }
      dialog = createDialog(activity, null, view, false);
      if (dialog != null)
      {
        if (withButton) {
          addPositiveButton(buttonText, new app.history2.DismissClickListener(this, 5));
        }
        setIcon(icon);
      }
    }
    catch (Throwable e)
    {
      return null;
    }
    // If createDialog returns null, nothing is shown and null is returned.
    if (dialog != null)
    {
      try
      {
        dialog.show();
      }
      catch (Throwable e)
      {
        return null;
      }
    }
    try
    {
      // getButton gives null until the dialog is shown, so the enabled state is set after show. -1
      // is the positive button.
      if (withButton && hasPositiveButton)
      {
        AlertDialog current = alertDialog;
        if (current != null)
        {
          View button = current.getButton(-1);
          if (button != null) {
            button.setEnabled(buttonEnabled);
          }
        }
      }
      return dialog;
    }
    catch (Throwable e)
    {
      return null;
    }
  }
  
  public ProgressDialogHelper(boolean cancelable, boolean compact, int kind)
  {
    super(cancelable, compact);
    this.kind = kind;
  }
}
