/*
 * Menu option for the share-link entry; every instance equals every other and shares one fixed
 * hash, so the class acts as a single value, exposed as SHARE_LINK.
 */
package app.invite2;

import com.seldezo.ui.MenuItemBase;

public final class ShareLinkOption extends MenuItemBase {
    public ShareLinkOption(int id, int titleTextCategory, String titleTextKey, String iconName) {
        super(id, titleTextCategory, titleTextKey, iconName);
    }

    @Override
    public String toString() {
        return "ShareLink";
    }

    @Override
    public int hashCode() {
        return -1092489871;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShareLinkOption)) {
            return false;
        }
        return true;
    }

    /**
     * Built with id 1, text category 6, the link text key and the ic_share icon.
     */
    public static final ShareLinkOption SHARE_LINK = new ShareLinkOption(1, 6, "invite_coworkers_link_sheet_link_text", "ic_share");
}
