/*
 * Runnable that applies one of three deferred updates, and the constructor that builds it decides
 * which. Type 0 installs a loaded avatar image on an AvatarImageManager, either as the channel's
 * own image or as the image of a matching member contact. Type 1 pushes a Profile into the channel
 * or a matching member and refreshes only when something changed. Type 2 sets a channel entry's
 * alert level and reports the outcome through an optional callback. The generic Object fields are
 * reused differently per type and cast back in run, so each branch depends on the constructor that
 * set its type.
 */
package com.seldezo.ui;

import app.account3.AccountListener;
import app.channel.Channel;
import app.channel.ChannelEntry;
import app.channel.ContactList;
import app.contacts.Contact;
import app.contacts.Group2;
import app.imagecache.ResourceNode;
import images.TransformedImage;
import io.michaelrocks.libphonenumber.android.metadata.source.BitmapHolder;
import kotlin.jvm.functions.Function1;
import app.profile.Profile;
import app.session.ChannelAlertRequest;

public final class ContactUpdateRunnable implements Runnable {
    /**
     * The value is 0, 1 or 2 and is fixed by the constructor: 0 from the AccountListener
     * constructor, 1 from the Profile constructor and 2 from the ChannelAlertRequest constructor.
     */
    public final int type;
    /**
     * AvatarImageManager for types 0 and 1; ChannelAlertRequest for type 2.
     */
    public final Object target;
    /**
     * Display options for types 0 and 1, read only when they are an ImageOptions; the Group2 for
     * type 2.
     */
    public final Object data;
    /**
     * Contact name for types 0 and 1; the Function1 result callback for type 2.
     */
    public final Object name;
    /**
     * Contact type that must match the channel or member for types 0 and 1; the alert level to
     * store for type 2.
     */
    public final int index;
    /**
     * AccountListener image for type 0, Profile for type 1, ContactList for type 2.
     */
    public final Object callback;

    /**
     * Builds a type 1 update that delivers profile to the contact named name whose contact type is
     * index.
     */
    public ContactUpdateRunnable(AvatarImageManager avatarImageManager, Object data, String name, int index, Profile profile) {
        this.type = 1;
        this.target = avatarImageManager;
        this.data = data;
        this.name = name;
        this.index = index;
        this.callback = profile;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                AvatarImageManager manager = (AvatarImageManager) this.target;
                Channel channel = manager.channel;
                // This branch holds one reference to the image and releases it exactly once on
                // every path, either here when there is no channel or at the end. Whatever gets
                // stored takes its own reference with addRef before that final release.
                AccountListener image = (AccountListener) this.callback;
                if (channel == null) {
                    image.release();
                } else {
                    Object options = this.data;
                    boolean hasOptions = options instanceof ImageOptions;
                    int position = 0;
                    boolean animate;
                    boolean circular;
                    float cornerRadius;
                    float borderWidth;
                    // Without ImageOptions the image is shown with no rounding, no border and no
                    // animation.
                    if (hasOptions) {
                        ImageOptions imageOptions = (ImageOptions) options;
                        animate = imageOptions.animate;
                        circular = imageOptions.circular;
                        cornerRadius = imageOptions.cornerRadius;
                        borderWidth = imageOptions.borderWidth;
                    } else {
                        cornerRadius = 0.0F;
                        borderWidth = 0.0F;
                        animate = false;
                        circular = false;
                    }
                    int channelType = channel.type;
                    String contactName = (String) this.name;
                    int contactType = this.index;
                    // Channel types 0, 1 and 3 use the channel's own image, and type 4 searches
                    // manager.contacts for a matching member. Any other type stores nothing but
                    // still releases the image.
                    if (channelType != 0 && channelType != 1 && channelType != 3) {
                        if (channelType == 4 && manager.contacts != null) {
                            while (true) {
                                Contact[] contacts = manager.contacts;
                                // The loop stops at the first contact with the same name and type;
                                // if none matches, no image is stored and no refresh happens.
                                if (position >= contacts.length) {
                                    break;
                                }
                                Contact contact = contacts[position];
                                if (contact.hasName(contactName) && contact.getType() == contactType) {
                                    if (position >= 0) {
                                        AccountListener[] images = manager.contactImages;
                                        // The image is stored only if contactImages exists and has
                                        // a slot at this position, and whatever held that slot is
                                        // released first. Refresh still runs when there is no
                                        // slot.
                                        if (images != null && images.length > position) {
                                            ResourceNode previous = images[position];
                                            if (previous != null) {
                                                previous.release();
                                            }
                                            image.addRef();
                                            manager.contactImages[position] = image;
                                        }
                                    }
                                    manager.refresh(false, animate, circular, cornerRadius, borderWidth, false);
                                    break;
                                }
                                position++;
                            }
                        }
                    } else if (Contact.namesEqual(channel.name, contactName) && channelType == contactType) {
                        // Name and type must both match the channel, and the previous channel
                        // image is released before it is replaced.
                        ResourceNode previous = manager.channelImage;
                        if (previous != null) {
                            previous.release();
                        }
                        // A plain image is stored as is, while a circular or rounded one is
                        // transformed to manager.size into a new image that keeps the original's
                        // name and key. For example, circular false with cornerRadius 0 stores the
                        // image directly, but cornerRadius 8 builds a TransformedImage.
                        if (!circular && !(cornerRadius > 0.0F)) {
                            manager.channelImage = image;
                        } else {
                            manager.channelImage = new TransformedImage(new BitmapHolder(AvatarImageManager.transform(image,
                                    manager.size, circular, cornerRadius, borderWidth)), image.getName(), image.getKey());
                        }
                        // The reference is taken on whichever image was stored, so the stored
                        // image holds its own reference apart from the release at the end of the
                        // branch.
                        manager.channelImage.addRef();
                        manager.imageId = image.getId();
                        manager.refresh(false, animate, circular, cornerRadius, borderWidth, true);
                    }
                    image.release();
                }
                return;
            }
            // Unlike type 0, this branch holds no image reference, so a null channel simply means
            // nothing is done.
            case 1: {
                AvatarImageManager manager = (AvatarImageManager) this.target;
                Channel channel = manager.channel;
                if (channel != null) {
                    Object options = this.data;
                    boolean hasOptions = options instanceof ImageOptions;
                    int position = 0;
                    boolean animate;
                    boolean circular;
                    float cornerRadius;
                    float borderWidth;
                    if (hasOptions) {
                        ImageOptions imageOptions = (ImageOptions) options;
                        animate = imageOptions.animate;
                        circular = imageOptions.circular;
                        cornerRadius = imageOptions.cornerRadius;
                        borderWidth = imageOptions.borderWidth;
                    } else {
                        cornerRadius = 0.0F;
                        borderWidth = 0.0F;
                        animate = false;
                        circular = false;
                    }
                    int channelType = channel.type;
                    String contactName = (String) this.name;
                    int contactType = this.index;
                    Profile profile = (Profile) this.callback;
                    // Only channel types 0 and 1 update the channel's own profile, type 4 searches
                    // the members, and any other type, including 3, makes no update.
                    if (channelType != 0 && channelType != 1) {
                        if (channelType == 4) {
                            Contact[] contacts = manager.contacts;
                            // Member profiles are updated only when the requested contact type is
                            // 0. The search ends at the first name and type match, and refresh
                            // follows only if updateProfile reports a change.
                            if (contacts != null && contactType == 0) {
                                int length = contacts.length;
                                for (; position < length; position++) {
                                    Contact contact = contacts[position];
                                    if (contact.hasName(contactName) && contact.getType() == contactType) {
                                        if (contact.updateProfile(profile)) {
                                            manager.refresh(true, animate, circular, cornerRadius, borderWidth, false);
                                        }
                                        return;
                                    }
                                }
                                return;
                            }
                        }
                    } else if (Contact.namesEqual(channel.name, contactName) && channelType == contactType && manager.channel.updateProfile(profile)) {
                        // Refresh runs only for a matching name and type, and only when the
                        // channel's updateProfile returned true.
                        manager.refresh(true, animate, circular, cornerRadius, borderWidth, false);
                    }
                }
                return;
            }
            // Type 2 succeeds only if the request is online and the contact list has an entry
            // named after the group: that entry takes the new alert level and the callback gets
            // TRUE. An offline request or a missing entry gives FALSE, and a null callback is
            // skipped in both cases.
            default: {
                boolean online = ((ChannelAlertRequest) this.target).online;
                Function1 onResult = (Function1) this.name;
                if (online) {
                    String groupName = ((Group2) this.data).getName();
                    ChannelEntry entry = ((ContactList) this.callback).findChannel(groupName);
                    if (entry != null) {
                        entry.alertLevel = this.index;
                        if (onResult != null) {
                            onResult.invoke(Boolean.TRUE);
                        }
                        return;
                    }
                }
                if (onResult != null) {
                    onResult.invoke(Boolean.FALSE);
                }
                return;
            }
        }
    }

    /**
     * Builds a type 0 update that installs accountListener as the image for the contact named name
     * whose contact type is index.
     */
    public ContactUpdateRunnable(AvatarImageManager avatarImageManager, final AccountListener accountListener, Object data, String name, int index) {
        this.type = 0;
        this.target = avatarImageManager;
        this.callback = accountListener;
        this.data = data;
        this.name = name;
        this.index = index;
    }

    /**
     * Builds a type 2 update, storing the callback in the name field and the contact list in the
     * callback field.
     */
    public ContactUpdateRunnable(final ChannelAlertRequest channelAlertRequest, final ContactList contactList, final Group2 group2, int index, final Function1 onResult) {
        this.type = 2;
        this.target = channelAlertRequest;
        this.callback = contactList;
        this.data = group2;
        this.index = index;
        this.name = onResult;
    }
}
