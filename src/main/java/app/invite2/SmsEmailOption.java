/*
 * Menu option for the SMS and email entry; every instance equals every other and shares one fixed
 * hash, so the class acts as a single value, exposed as SMS_EMAIL.
 */
package app.invite2;

import com.seldezo.ui.MenuItemBase;

public final class SmsEmailOption extends MenuItemBase {
    public SmsEmailOption(int id, int titleTextCategory, String titleTextKey, String iconName) {
        super(id, titleTextCategory, titleTextKey, iconName);
    }

    @Override
    public String toString() {
        return "SmsEmail";
    }

    @Override
    public int hashCode() {
        return -1358328373;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SmsEmailOption)) {
            return false;
        }
        return true;
    }

    /**
     * Built with id 2, text category 6, the SMS and email text key and the ic_email icon.
     */
    public static final SmsEmailOption SMS_EMAIL = new SmsEmailOption(2, 6, "invite_coworkers_link_sheet_sms_email_text", "ic_email");
}
