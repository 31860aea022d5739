/*
 * Applies the result of an image upload to a message, but only when the uploader is still the
 * session's active history and chatId is still the current session id. Otherwise it does nothing.
 * A missing or non-dirty contact marks the message state 1. A successful upload records its
 * servers and image id and hands the message on. A failed upload is reported, resets the transfer
 * on "bad id" for the large image, and is requeued for delivery.
 */
package app.session;

import app.channel.ChatItem;
import app.channel.ContactList;
import app.clock.Clock;
import app.contacts.Contact;
import app.history.HistoryStore;
import app.history5.CacheEntry;
import app.history5.HistoryManager;
import app.ui.OnlineStateManager;

public final class ImageUploadCallback
	implements Runnable {
	public final HistoryLoader uploader;
	public final String chatId;
	public final ContactList contactStore;
	public final ChatItem contact;
	public final UploadImageTask upload;
	public final String messageId;
	public final boolean small;
	public final CacheEntry message;
	public final MediaUploadCallback owner;

	public ImageUploadCallback(
		MediaUploadCallback owner,
		HistoryLoader uploader,
		String chatId,
		ContactList contactStore,
		ChatItem contact,
		UploadImageTask upload,
		String messageId,
		boolean small,
		CacheEntry message
	) {
		super();
		this.owner = owner;
		this.uploader = uploader;
		this.chatId = chatId;
		this.contactStore = contactStore;
		this.contact = contact;
		this.upload = upload;
		this.messageId = messageId;
		this.small = small;
		this.message = message;
	}

	@Override
	public final void run() {
		ChatSession session = this.owner.controller;
		HistoryLoader activeSession2 = session.activeSession2;
		HistoryManager uploader = this.uploader;
		// A result arriving after the user left this chat, or after the history was replaced, is
		// dropped.
		if (uploader == activeSession2) {
			String sessionId = session.getSessionId();
			if (this.chatId.equals(sessionId)) {
				ChatItem contact = this.contact;
				ContactList contactStore = this.contactStore;
				Contact c2 = contactStore.getEquivalent(contact);
				CacheEntry entry = this.message;
				String id = this.messageId;
				HistoryStore accountStore = session.accountStore;
				// State 1 is written to both the account store and the uploader, stamped with the
				// same time, then committed.
				if (c2 == null || !c2.isDirty()) {
					session.sendPresence(id, "failed (contact not found)", true, true);
					long now = Clock.now();
					int state = 1;
					accountStore.updateState(accountStore.getContactForItem(entry), entry.itemId, state, now);
					uploader.updateStatus(entry, state, now);
					session.commitState();
					return;
				}

				UploadImageTask upload = this.upload;
				boolean small = this.small;
				if (upload.uploaded) {
					session.sendPresence(id, small ? "uploaded small" : "uploaded large", true, false);
					int transferStatus = 1;
					String[] servers;
					String imageId;
					// A small upload takes servers and id from the upload with transfer status 2.
					// A large one keeps the entry's own tags and type with status 1.
					if (small) {
						servers = upload.servers;
						imageId = upload.imageId;
						transferStatus = 2;
					} else {
						servers = entry.tags;
						imageId = entry.type;
					}
					accountStore.updateUploadStatus(contact, entry.itemId, servers, imageId, "image/jpeg", transferStatus, 0);
					uploader.updateTransferStatus(entry, servers, imageId, "image/jpeg", transferStatus, 0);
					ChatSession.processMessage(session, entry);
					return;
				}

				String error = upload.error;
				// The failure reason is appended inside parentheses, for example "failed to upload
				// large (bad id)".
				session.sendPresence(id, androidx.fragment.app.e_2.k(new StringBuilder(),
					small ? "failed to upload small (" : "failed to upload large (", error, ")"), true, true);

				// A rejected id resets the upload of the large image
				if ("bad id".equals(error) && !small) {
					String[] tags = entry.tags;
					String type = entry.type;
					int status = entry.status;
					// Transfer status 0 is written to both the store and the uploader, keeping the
					// entry's tags, type and status.
					accountStore.updateUploadStatus(contact, entry.itemId, tags, type, "image/jpeg", 0, status);
					tags = entry.tags;
					type = entry.type;
					status = entry.status;
					uploader.updateTransferStatus(entry, tags, type, "image/jpeg", 0, status);
				}

				String itemId = entry.itemId;
				OnlineStateManager connectionState = session.connectionState;
				// Delivery is requeued in both the store and the uploader with the current
				// call-paused flag and -1, then committed.
				accountStore.updateDelivery(contact, itemId, connectionState.isCallPaused(), -1);
				uploader.requeueTransfer(entry, connectionState.isCallPaused(), -1, true);
				session.commitState();
			}
		}

	}
}
