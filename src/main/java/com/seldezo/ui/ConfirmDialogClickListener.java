/*
 * Handles the confirm button of a name-entry dialog, and acts only while the chat session is
 * connected; otherwise the click does nothing and the dialog stays open. Modes 0 and 1 post a Task
 * to the session carrying the contact's name and the entered text. Any other mode renames the
 * contact through the AdhocService from the activity's device provider. After either action the
 * keyboard is hidden and the dialog dismissed.
 */
package com.seldezo.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import app.clock.Strings;
import app.contacts.Adhoc;
import app.contacts.AdhocService;
import app.contacts.Contact;
import app.text.Charset2;
import helpers.AppUtils;
import app.session.ChatSession;

import java.lang.ref.WeakReference;

public final class ConfirmDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final ChatSession session;
    public final EditText editText;
    public final int mode;
    public final Contact contact;
    public final ContactDialogHolder waitTask;

    public ConfirmDialogClickListener(MainActivity mainActivity, ChatSession chatSession, EditText editText, int mode, Contact contact, ContactDialogHolder connectionWaitTask) {
        this.activity = mainActivity;
        this.session = chatSession;
        this.editText = editText;
        this.mode = mode;
        this.contact = contact;
        this.waitTask = connectionWaitTask;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int which) {
        WeakReference weakReference = MainActivity.instance;
        MainActivity mainActivity = this.activity;
        ChatSession session = this.session;
        if (session.connectionState.isConnected()) {
            java.nio.charset.Charset charset2 = Strings.charset;
            EditText editText = this.editText;
            int mode = this.mode;
            Contact contact = this.contact;
            if (mode == 0 || mode == 1) {
                String name = contact.getName();
                if (name == null) {
                    // A null name becomes an empty string, so the Task never receives null.
                    name = "";
                }
                String editTextString = UiHelpers.getEditTextString(editText);
                session.postTask(new Task(session, mode, name, editTextString, 7));
            } else {
                ((AdhocService) mainActivity.deviceProvider.get()).rename((Adhoc) contact, UiHelpers.getEditTextString(editText));
            }
            AlertDialogHelper helper = this.waitTask;
            // The keyboard is hidden from the dialog while it is still showing, and only then is
            // the dialog dismissed.
            AppUtils.hideKeyboardFromDialog(helper.alertDialog);
            helper.dismissDialog();
        }
    }
}
