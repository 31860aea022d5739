/*
 * Decides, for one contact, whether the image action applies, whether it is shown and whether
 * sending is allowed now, and writes a localized reason into an optional TextHolder. canSendImage
 * sets a starting allowed value from the sign-in state and the service client. It then narrows
 * that value by contact kind: null, chat user, group, or anything else. Groups go through linked,
 * frozen, restriction, status and image-state checks, and isContactAvailable supplies the
 * availability test used on the way. Results leave through the return value and two optional
 * BoolRef holders. Most messages are written only while error.text is still null, so the earliest
 * of those reasons is kept.
 */
package com.seldezo.ui;

import app.account.Channel;
import app.contacts.Contact;
import app.contacts.EmergencyContactFilter;
import app.contacts.Group2;
import app.ui.ContactNameFormatter;
import app.ui.SignInManager;
import features.FeatureToggle;
import app.localization.LocalizedStrings;
import app.chat.NoticeType;
import app.profile.Profile;
import app.messages.ServiceClient;
import app.core3.TextHolder;
import app.channel.ChatUser;
import app.clock.BoolRef;

public final class ImageSendPermissionChecker implements ContactActionPolicy {

    /**
     * Predicate applied to a group while the service client reports channel restrictions; its
     * result is cast to Boolean.
     */
    public final EmergencyContactFilter contactFilter;

    public final SignInManager signInManager;

    /**
     * Used only by isContactAvailable when not authenticated; a null get() result makes any
     * contact unavailable.
     */
    public final ServiceFactory2 serviceFactory;

    public final ServiceClient serviceClient;

    public final LocalizedStrings strings;

    public final ContactNameFormatter nameFormatter;

    public ImageSendPermissionChecker(EmergencyContactFilter emergencyContactFilter, SignInManager signInManager, ServiceClient smClient, LocalizedStrings localizedStrings, ServiceFactory2 serviceFactory2, ContactNameFormatter contactNameFormatter) {
        this.contactFilter = emergencyContactFilter;
        this.signInManager = signInManager;
        this.serviceFactory = serviceFactory2;
        this.serviceClient = smClient;
        this.strings = localizedStrings;
        this.nameFormatter = contactNameFormatter;
    }

    // Returns whether the image action applies to the contact; allowedOut and visibleOut receive whether
    // sending is possible now and whether the action is shown.
    @Override
    public final boolean canSendImage(Contact contact, BoolRef allowedOut, TextHolder error, boolean force, BoolRef visibleOut) {
        // relevant is the return value; it starts true, and branches below clear it where the rule
        // does not apply to the contact.
        boolean relevant = true;
        boolean visible;
        boolean allowed;
        if (contact != null) {
            boolean signedIn = this.signInManager.isAuthenticated();
            ServiceClient client = this.serviceClient;
            LocalizedStrings strings = this.strings;
            ContactNameFormatter formatter = this.nameFormatter;
            // Signed out, allowed needs a watching client, a joined group (non-groups pass this
            // part), and either force or an available contact; signed in, it starts true.
            if (!signedIn) {
                if (client.isWatching()) {
                    if ((!(contact instanceof Group2) || ((Group2) contact).isJoined()) && (force || isContactAvailable(contact))) {
                        allowed = true;
                    } else {
                        if (error != null) {
                            // Written without checking error.text, unlike the messages below,
                            // which keep any text already present.
                            error.text = strings.getString("toast_image_send_sign_in").replace("%name%", formatter.getSafeContactName(contact));
                        }
                        allowed = false;
                    }
                } else {
                    allowed = false;
                }
            } else {
                allowed = true;
            }
            // The image state that the server reported for the contact (ChatItem.fallbackStatus): 1 none.
            int index = contact instanceof app.channel.ChatItem ? ((app.channel.ChatItem) contact).fallbackStatus : 0;
            if (contact instanceof ChatUser) {
                ChatUser chatUser = (ChatUser) contact;
                // Echo users, users awaiting authorization and a user whose name equals the
                // client's username make the rule irrelevant, and allowed stays as computed above.
                if (chatUser.echoUser || chatUser.awaitingAuth || Contact.namesEqual(chatUser.name, client.getUsername())) {
                    visible = true;
                    relevant = false;
                } else if (index != 1) {
                    visible = true;
                } else {
                    if (error != null && error.text == null) {
                        error.text = strings.getString("toast_user_images_disabled").replace("%user%", formatter.getSafeContactName(chatUser));
                    }
                    visible = true;
                    allowed = false;
                }
            } else if (!(contact instanceof Group2)) {
                visible = true;
                relevant = false;
            } else {
                Group2 group2 = (Group2) contact;
                // An unlinked group is blocked whatever its other flags, and the action stays
                // visible.
                if (!group2.isLinked()) {
                    if (error != null && error.text == null) {
                        error.text = strings.getString("toast_channel_images_blocked").replace("%channel%", formatter.getSafeContactName(group2));
                    }
                    visible = true;
                    allowed = false;
                } else if (!group2.isFrozen()) {
                    EmergencyContactFilter contacts = this.contactFilter;
                    if (!signedIn) {
                        // Signed out with restrictions, a group the filter accepts keeps allowed
                        // as set above. A rejected group is blocked and hidden, unless an empty
                        // error holder is given and the group isHidden3; then the action is shown
                        // with a cant-send message.
                        if (client.hasChannelRestrictions()) {
                            if (!(Boolean) contacts.invoke(group2)) {
                                if (error == null || error.text != null || !group2.isHidden3()) {
                                    allowed = false;
                                    relevant = true;
                                    visible = false;
                                } else {
                                    error.text = strings.getString("toast_channel_cant_send_images").replace("%channel%", formatter.getSafeContactName(group2));
                                    allowed = false;
                                    relevant = true;
                                    visible = true;
                                }
                            } else {
                                relevant = true;
                                visible = true;
                            }
                        } else {
                            // Signed out without restrictions, only image modes 1 and 2 leave
                            // allowed as set above; any other mode blocks, and a profile that is
                            // not a Channel counts as mode 0.
                            Profile profile = contact.getProfile();
                            int imageMode;
                            if (profile instanceof Channel) {
                                imageMode = ((Channel) profile).imageMode;
                            } else {
                                imageMode = 0;
                            }
                            visible = true;
                            if (imageMode != 1 && imageMode != 2) {
                                if (error != null && error.text == null) {
                                    error.text = strings.getString("toast_image_send_sign_in").replace("%name%", formatter.getSafeContactName(contact));
                                }
                                allowed = false;
                            }
                            relevant = true;
                        }
                    } else {
                        // Signed in, the action is shown throughout this branch except where the
                        // filter rejects the group.
                        visible = true;
                        // Any status but 2 blocks sending; the connect-channel message is written
                        // only when the group is not joined or, without force, not available.
                        if (contact.getStatus() != 2) {
                            if ((!group2.isJoined() || !force && !isContactAvailable(contact)) && error != null && error.text == null) {
                                error.text = strings.getString("toast_image_send_connect_channel").replace("%name%", formatter.getSafeContactName(contact));
                            }
                            relevant = true;
                            allowed = false;
                        } else if (!client.hasChannelRestrictions() || (Boolean) contacts.invoke(group2)) {
                            if (index != 2 && index != 3) {
                                if (index != 4) {
                                    relevant = false;
                                } else {
                                    relevant = group2.isArchived();
                                    allowed = true;
                                }
                            } else if (!group2.isHistoryVisible()) {
                                if (group2.isMultiDevice()) {
                                    if (!group2.isArchived() && !group2.isSubscribed()) {
                                        if (group2.isFrozen()) {
                                            if (error != null && error.text == null) {
                                                error.text = strings.getString("toast_channel_images_prohibited")
                                                        .replace("%channel%", formatter.getSafeContactName(group2));
                                            }
                                            relevant = true;
                                        } else if (!group2.isSubscribed()) {
                                            if (error != null && error.text == null) {
                                                error.text = strings.getString("toast_channel_images_untrusted")
                                                        .replace("%channel%", formatter.getSafeContactName(group2));
                                            }
                                            relevant = true;
                                        } else {
                                            allowed = true;
                                            relevant = true;
                                        }
                                    } else {
                                        // Archived or subscribed multi-device groups may send.
                                        allowed = true;
                                        relevant = true;
                                    }
                                } else if (!group2.isArchived() && group2.isFrozen()) {
                                    if (error != null && error.text == null) {
                                        error.text = strings.getString("toast_channel_images_prohibited").replace("%channel%", formatter.getSafeContactName(group2));
                                    }
                                    relevant = true;
                                } else {
                                    allowed = true;
                                    relevant = true;
                                }
                            } else {
                                // With visible history sending is allowed, and the rule applies
                                // only to archived groups.
                                relevant = group2.isArchived();
                                allowed = true;
                            }
                        } else if (error == null || error.text != null || !group2.isHidden3()) {
                            relevant = true;
                            allowed = false;
                            visible = false;
                        } else {
                            error.text = strings.getString("toast_channel_cant_send_images").replace("%channel%", formatter.getSafeContactName(group2));
                            relevant = true;
                            allowed = false;
                        }
                    }
                } else {
                    // Frozen group: the notice comes from getToastMessage with the group's epoch,
                    // and the action stays visible but blocked.
                    if (error != null && error.text == null) {
                        NoticeType noticeType = NoticeType.TT_CHANNEL_GAGGED_IMAGES_REMAINING;
                        String name = formatter.getSafeContactName(group2);
                        long epoch = group2.getEpoch();
                        error.text = this.strings.getToastMessage(noticeType, name, null, null, epoch);
                    }
                    visible = true;
                    allowed = false;
                }
            }
        } else {
            // A null contact leaves sending allowed and the action shown, but the rule does not
            // apply.
            visible = true;
            allowed = true;
            relevant = false;
        }
        // Either holder may be null, in which case that result is dropped.
        if (allowedOut != null) {
            allowedOut.value = allowed;
        }
        if (visibleOut != null) {
            visibleOut.value = visible;
        }
        return relevant;
    }

    public final boolean isContactAvailable(Contact contact) {
        // Signed in, a contact that is not initialized counts as available, and an initialized one
        // is read as a Group2 and must be joined.
        if (this.signInManager.isAuthenticated()) {
            return !contact.isInitialized() || ((Group2) contact).isJoined();
        }
        // Signed out, no factory value, or an enabled toggle while the client is not watching,
        // means unavailable.
        if (this.serviceFactory.get() == null) {
            return false;
        }
        if (((FeatureToggle) this.serviceFactory.get()).isEnabled() && !this.serviceClient.isWatching()) {
            return false;
        }
        // Otherwise the client's emergency level for the contact's initialized flag must be above
        // 0; for example, level 0 gives false.
        return this.serviceClient.getEmergencyLevel(contact.isInitialized()) > 0;
    }
}
