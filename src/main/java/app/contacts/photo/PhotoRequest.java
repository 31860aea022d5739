package app.contacts.photo;

import android.view.View;

import addressbook.AddressBookContact;

import app.account3.AccountListener;
import app.clock.LoadRequest;

import com.seldezo.ui.AddressBookItemView;

/**
 * One pending photo load; requests chained through next all receive the single photo passed to
 * deliver.
 */
public final class PhotoRequest {

    public final AddressBookContact request;
    public final AddressBookItemView adapter;
    public final View view;
    public final LoadRequest token;
    public PhotoRequest next;

    public PhotoRequest(
        AddressBookContact adapter,
        AddressBookItemView adapter2,
        View view,
        LoadRequest token) {

        request = adapter;
        this.adapter = adapter2;
        this.view = view;
        this.token = token;
    }

    /**
     * Adds next request. If the linked list is not empty, finds the last item and adds this one at the end.
     * @param next The next request.
     */
    public final void append(PhotoRequest next) {
        // Recursion depth grows with the chain length.
        if (this.next != null)
            this.next.append(next);
        else
            this.next = next;
    }

    // Returns true if this request and every request chained after it were cancelled.
    public final boolean isCancelled() {
        // A null token counts as not cancelled.
        return
            (token != null && token.isCancelled()) &&
            (next == null || next.isCancelled());
    }


    public final void deliver(AccountListener photo) {
        // Each request checks only its own token, so a cancelled one is skipped while later ones
        // in the chain still receive the result.
        if (token == null || !token.isCancelled()) {
            // A null photo makes the row fall back to its profile picture.
            adapter.showAddressBookPicture(request, view, photo);
        }
        if (next != null)
            next.deliver(photo);
    }
}
