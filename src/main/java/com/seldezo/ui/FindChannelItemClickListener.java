/*
 * Handles taps in the find-channel lists, and kind chooses the behavior. For kind 0 a tapped
 * channel's details are packed into an intent, a profile is sought through the current account,
 * and ProfileActivity is started for result with request code 13. For any other kind a tapped
 * suggestion either expands the recent list or fills the search field and runs the query. Both
 * paths read and write fields of the given FindChannelActivity, and the suggestion path sets the
 * value the channel path later sends as its context extra.
 */
package com.seldezo.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.account3.Account2;
import app.account3.AccountSupplier;
import app.analytics.ChannelType;
import app.contacts.Contact;
import app.contacts.Group2;
import app.profile.Profile;
import app.profile.ProfileStore;

public final class FindChannelItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 0 selects channel-result handling; any other value selects search-suggestion handling.
     */
    public final int kind;

    public final FindChannelActivity activity;

    public FindChannelItemClickListener(FindChannelActivity findChannelActivity, int kind) {
        this.kind = kind;
        this.activity = findChannelActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FindChannelActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // Taps on anything but a ContactListItem holding a Group2 do nothing.
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof ContactListItem) {
                    Contact contact = ((ContactListItem) item).contact;
                    if (contact instanceof Group2) {
                        Group2 channel = (Group2) contact;
                        Intent intent = new Intent(activity, ProfileActivity.class);
                        intent.putExtra("type", "ADD");
                        intent.putExtra("contact_name", channel.getName());
                        intent.putExtra("contact_type", channel.getType());
                        intent.putExtra("channel_info", true);
                        intent.putExtra("channel_about", channel.getDescription());
                        intent.putExtra("channel_owner", channel.getIcon());
                        intent.putExtra("channel_subscribers", channel.getType2());
                        // The channel's settings travel as their enum ordinal, so the receiving
                        // side must read the number with the same enum order.
                        intent.putExtra("channel_type", channel.getSettings2().ordinal());
                        intent.putExtra("channel_pass_protected", channel.isVisible2());
                        // The context extra is the activity's unusedProvider, which the suggestion
                        // branch sets to POPULAR or SEARCH_CHANNEL.
                        intent.putExtra("context", activity.unusedProvider);
                        // Without a current account nothing is launched, even though the intent is
                        // already filled.
                        Account2 account = ((AccountSupplier) activity.accountSupplier.get()).invoke();
                        if (account != null) {
                            // A null channel name is looked up as the empty string; a contact the
                            // account already has supplies its profile directly.
                            Contact existing = account.findContact(channel.getName() != null ? channel.getName() : "", true);
                            Profile profile;
                            if (existing != null) {
                                profile = existing.getProfile();
                            } else {
                                // Otherwise the temporary profile cache is searched by name,
                                // account id and channel type.
                                ProfileStore store = activity.uiManager.getTemporaryProfileCache();
                                String name = channel.getName();
                                String lookupName = name != null ? name : "";
                                profile = store.find(lookupName, account.getId(), channel.getType());
                                Profile channelProfile = channel.getProfile();
                                // A stored profile is only used when it matches the channel's own version
                                if (profile == null || channelProfile == null
                                        || profile.getVersion() != channelProfile.getVersion()) {
                                    profile = null;
                                }
                            }
                            // Example: versions 1, 3 and 7 attach contact_profile, while 0 and 2
                            // leave it out; the screen is launched either way.
                            if (profile != null && (profile.getVersion() == 1L || profile.getVersion() > 2L)) {
                                intent.putExtra("contact_profile", profile.getData().toString());
                            }
                            activity.launchActivityForResult(13, intent);
                        }
                    }
                }
                return;
            }
            default: {
                Object item = parent.getAdapter().getItem(position);
                if (item instanceof ContactListItem) {
                    if (item instanceof SearchSuggestionMoreAdapter) {
                        activity.setShowAllRecents(true);
                        activity.updateSuggestionList();
                    } else if (item instanceof SearchSuggestionItem) {
                        SearchSuggestionItem suggestion = (SearchSuggestionItem) item;
                        String text = suggestion.text;
                        // Suggestions without text are ignored.
                        if (text != null) {
                            activity.searchField.setText(text);
                            // Suggestion type 2 is recorded as POPULAR and any other type as
                            // SEARCH_CHANNEL.
                            activity.unusedProvider = suggestion.suggestionType == 2 ? ChannelType.POPULAR : ChannelType.SEARCH_CHANNEL;
                            activity.submitQuery(text);
                            EditText edit = activity.searchField;
                            CharSequence current = edit.getText();
                            // Puts the cursor after the text just set; a null text counts as
                            // length 0.
                            edit.setSelection((current != null ? current : "").length());
                        }
                    }
                }
                return;
            }
        }
    }
}
