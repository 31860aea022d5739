package app.resources;

/**
 * The resource ids that some screens read as R.<type>.<name>. Each is read from the class that
 * holds the ids of its type, so the numbers stay as given there.
 */
public final class R {
    private R() {
    }

    /** Dimension ids. */
    public static final class dimen {
        public static int default_toolbar_height = Dimens.default_toolbar_height;
        public static int main_menu_item_height = Dimens.main_menu_item_height;
        public static int main_menu_profile_edit_height = Dimens.main_menu_profile_edit_height;
        public static int main_menu_profile_large_size = Dimens.main_menu_profile_large_size;
        public static int main_menu_profile_small_size = Dimens.main_menu_profile_small_size;
    }

    /** Drawable ids. */
    public static final class drawable {
        public static int ic_logo_small = Drawables.ic_logo_small;
        public static int ic_main_menu_custom = Drawables.ic_main_menu_custom;
    }

    /** View ids. */
    public static final class id {
        public static int counter_text = ViewIds.counter_text;
        public static int edit = ViewIds.edit;
        public static int locationPin = ViewIds.locationPin;
        public static int locationText = ViewIds.locationText;
        public static int main_menu_custom = ViewIds.main_menu_custom;
        public static int main_menu_status = ViewIds.main_menu_status;
        public static int nameText = ViewIds.nameText;
        public static int notify_block_all = ViewIds.notify_block_all;
        public static int notify_buttons = ViewIds.notify_buttons;
        public static int notify_decline_all = ViewIds.notify_decline_all;
        public static int notify_list = ViewIds.notify_list;
        public static int profile_account_blocked_users = ViewIds.profile_account_blocked_users;
        public static int profile_account_delete = ViewIds.profile_account_delete;
        public static int profile_account_password = ViewIds.profile_account_password;
        public static int profile_account_private_info = ViewIds.profile_account_private_info;
        public static int profile_channel_admin_admin = ViewIds.profile_channel_admin_admin;
        public static int profile_channel_admin_alert = ViewIds.profile_channel_admin_alert;
        public static int profile_channel_admin_block = ViewIds.profile_channel_admin_block;
        public static int profile_channel_admin_close = ViewIds.profile_channel_admin_close;
        public static int profile_channel_admin_moder = ViewIds.profile_channel_admin_moder;
        public static int profile_channel_admin_muted = ViewIds.profile_channel_admin_muted;
        public static int profile_channel_admin_trust = ViewIds.profile_channel_admin_trust;
        public static int profile_channel_user_actions_add_admin = ViewIds.profile_channel_user_actions_add_admin;
        public static int profile_channel_user_actions_add_block = ViewIds.profile_channel_user_actions_add_block;
        public static int profile_channel_user_actions_add_gag = ViewIds.profile_channel_user_actions_add_gag;
        public static int profile_channel_user_actions_add_moder = ViewIds.profile_channel_user_actions_add_moder;
        public static int profile_channel_user_actions_add_mute = ViewIds.profile_channel_user_actions_add_mute;
        public static int profile_channel_user_actions_add_trust = ViewIds.profile_channel_user_actions_add_trust;
        public static int profile_channel_user_actions_kick = ViewIds.profile_channel_user_actions_kick;
        public static int profile_channel_user_actions_rem_admin = ViewIds.profile_channel_user_actions_rem_admin;
        public static int profile_channel_user_actions_rem_block = ViewIds.profile_channel_user_actions_rem_block;
        public static int profile_channel_user_actions_rem_gag = ViewIds.profile_channel_user_actions_rem_gag;
        public static int profile_channel_user_actions_rem_moder = ViewIds.profile_channel_user_actions_rem_moder;
        public static int profile_channel_user_actions_rem_mute = ViewIds.profile_channel_user_actions_rem_mute;
        public static int profile_channel_user_actions_rem_trust = ViewIds.profile_channel_user_actions_rem_trust;
        public static int profile_channel_user_actions_tmp_block = ViewIds.profile_channel_user_actions_tmp_block;
        public static int profile_channel_user_actions_tmp_gag = ViewIds.profile_channel_user_actions_tmp_gag;
        public static int profile_contact_request_actions_accept = ViewIds.profile_contact_request_actions_accept;
        public static int profile_contact_request_actions_block = ViewIds.profile_contact_request_actions_block;
        public static int profile_contact_request_actions_decline = ViewIds.profile_contact_request_actions_decline;
        public static int profile_contact_request_actions_remove = ViewIds.profile_contact_request_actions_remove;
        public static int profile_contact_request_actions_unblock = ViewIds.profile_contact_request_actions_unblock;
    }

    /** Layout ids. */
    public static final class layout {
        public static int activity_notifications = Layouts.activity_notifications;
        public static int dialog_password = Layouts.dialog_password;
        public static int received_emergency = Layouts.received_emergency;
    }

    /** Style ids. */
    public static final class style {
        public static int TextStyle_Black_Link = StyleIds.TextStyle_Black_Link;
        public static int TextStyle_White_Link = StyleIds.TextStyle_White_Link;
    }
}
