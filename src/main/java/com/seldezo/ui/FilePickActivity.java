/*
 * Invisible activity that lets the user pick a file for an ImageSelector taken from
 * UiHelpers.filePickCallbacks. onCreate takes the request, or reuses one kept in
 * PickState.pending. launchFileChooser then builds an ACTION_GET_CONTENT intent for the request's
 * type and either starts the single matching app directly or shows a chooser dialog listing all of
 * them. onActivityResult hands the returned Uri to the selector, or clears it, and finishes.
 * Finishing clears PickState.pending and waits a second first when the activity was started in a
 * new task.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;
import java.util.Stack;

import app.clock.IntentUtils;

import pick.PickState;

import app.log.AppUtils;

import text.StringUtils;

import app.resources.Layouts;
import app.resources.StyleIds;

public class FilePickActivity extends SeldezoActivityBase
{
	public ImageSelector pickRequest;
	public boolean launchPending;
	public MultiModeListAdapter chooserDialog;
	// Whether closing the chooser dialog ends the pick: true until an entry of the chooser was
	// started, whose result then ends it in onActivityResult.
	public boolean finishOnClose = true;

	/**
	 * Once something has started, finishOnClose is cleared so that closing the chooser does not
	 * end the pick.
	 */
	public final boolean startForResult(Intent intent, int requestCode, Bundle options)
	{
		boolean started = startActivityForResultWithOptions(intent, requestCode, options);
		if (started)
		{
			finishOnClose = false;
		}
		return started;
	}

	// Finishes the activity without the delay applied by finish()
	public static void finishWithoutDelay(FilePickActivity activity)
	{
		activity.superFinish();
	}

	/**
	 * Same as finishWithoutDelay: skips the delayed finish() override.
	 */
	public static void callSuperFinish(FilePickActivity activity)
	{
		activity.superFinish();
	}

	private void superFinish()
	{
		super.finish();
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		// The theme is set before super.onCreate so it takes effect, and both window backgrounds
		// are removed so the activity shows nothing of its own.
		setTheme(isDarkTheme() ? StyleIds.Invisible_White : StyleIds.Invisible_Black);
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(null);
		getWindow().getDecorView().setBackgroundDrawable(null);
		applyWindowFlags(true, false, false);

		Stack stack = UiHelpers.filePickCallbacks;
		// Takes the most recently pushed request. With none, a request kept in PickState.pending
		// is reused; launchPending then stays false, so this instance does not launch again and
		// only waits for the result.
		pickRequest = ((stack != null) && (!stack.isEmpty())) ? (ImageSelector)stack.pop() : null;
		if (pickRequest == null)
		{
			pickRequest = PickState.pending;
			if (pickRequest == null)
			{
				finish();
				return;
			}
		}
		else
		{
			// Kept so that a recreated instance finds the same request.
			PickState.pending = pickRequest;
			launchPending = true;
			launchFileChooser();
		}
	}

	@Override
	public final void onReleasePicker()
	{
		ImageSelector tmp = pickRequest;
		if (tmp != null)
		{
			tmp.clear();
		}
		super.onReleasePicker();
	}

	@Override
	public final void finish()
	{
		PickState.pending = null;

		// When started in a new task, finish with a delay
		boolean startedInNewTask = (getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0;
		if (startedInNewTask)
		{
			mainHandler.postDelayed(new UiTaskRunnable2(this, 8), 1000);
			return;
		}

		super.finish();
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		// Each focus gain calls launchFileChooser. The first one launches; later ones, such as
		// returning from the picker, finish the activity unless the chooser dialog is showing.
		if (hasFocus)
		{
			launchFileChooser();
		}
	}

	@Override
	public final void onPause()
	{
		super.onPause();
		applyTransitionOverride();
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		pickRequest = null;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		ImageSelector pick = pickRequest;
		// Only an OK result carrying a Uri is delivered. OK without a Uri leaves the selector
		// alone, and any other result clears it.
		if (resultCode == RESULT_OK)
		{
			if ((pick != null) && (data != null))
			{
				Uri uri = data.getData();
				if (uri != null)
				{
					try
					{
						// The grant is for this app's own package. A failure is logged and the Uri
						// is still passed on.
						grantUriPermission(getPackageName(), uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
					}
					catch (Throwable ex)
					{
						AppUtils.logError("Failed to obtain a uri permission for " + uri, ex);
					}
					pick.setImageUri(uri);
				}
			}
		}
		else if (pick != null)
		{
			pick.clear();
		}
		// Finishes after every result, whether or not anything was delivered.
		finish();
		super.onActivityResult(requestCode, resultCode, data);
	}

	public final void launchFileChooser()
	{
		// Not the first launch: the activity stays while the chooser dialog is open and otherwise
		// finishes if it is resumed.
		if (!launchPending)
		{
			MultiModeListAdapter cd = chooserDialog;
			if (cd != null)
			{
				Dialog shown = cd.getDialog();
				if ((shown != null) && (shown.isShowing()))
				{
					return;
				}
			}
			if (resumed)
			{
				finish();
			}
			return;
		}
		launchPending = false;

		ImageSelector tmp = pickRequest;
		if (tmp == null)
		{
			return;
		}

		Intent getContent = new Intent();
		String docType = tmp != null ? tmp.getType() : null;
		getContent.setType(StringUtils.isEmpty(docType) ? "*/*" : docType);
		getContent.setAction(Intent.ACTION_GET_CONTENT);
		List<ResolveInfo> list = IntentUtils.queryActivities(this, getContent, 0);
		if (!list.isEmpty())
		{
			// Launch the only activity right away
			if (list.size() == 1)
			{
				ActivityInfo ai = list.get(0).activityInfo;
				if ((ai != null) && (!StringUtils.isEmpty(ai.packageName)))
				{
					Intent intent2 = new Intent(getContent);
					try
					{
						intent2.setClassName(ai.packageName, ai.name);
						// Starts that single activity directly with request code 36, without a
						// chooser. If starting throws, the code falls through to finishing below.
						startActivityForResultWithOptions(intent2, 36, null);
						return;
					}
					catch (Throwable ex)
					{
						AppUtils.logDebug("(BROWSE) Failed to open the only file chooser (" + ai.packageName + ")");
					}
				}
				else
				{
					AppUtils.logDebug("(BROWSE) Failed to open the only file chooser (missing package name)");
				}
			}
			else
			{
				// Launch a dialog to choose an activity
				chooserDialog = new MultiModeListAdapter(this, tmp, list, getContent);
				// If no dialog can be created, the code falls through to finishing.
				Dialog dialog = chooserDialog.createDialog(this, null, Layouts.menu_check);
				if (dialog != null)
				{
					dialog.show();
					return;
				}
			}
		}

		// Nothing to launch - close the activity
		finish();
		// Reached when no app handles the intent or the single one could not be started. The
		// request is cleared so the caller gets no file.
		if (tmp != null)
		{
			tmp.clear();
		}
	}
}
