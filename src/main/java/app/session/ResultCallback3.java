/*
 * Callback reporting a loading flag, a contact, and an optional message item and error.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contacts.Contact;
import app.history3.MessageItem;

public interface ResultCallback3 {
    public void onResult(boolean isLoading, @NonNull Contact contact, @Nullable MessageItem item, @Nullable String error);
}
