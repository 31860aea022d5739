package app.contacts;

/** Maps contact type codes (0 user, 1 channel, 3 group, 4 ad hoc) to ContactMode. */
public final class ContactModeCompanion {
    public ContactMode fromType(int type) {
        switch (type) {
            case 1:
                return ContactMode.CHANNEL;
            case 3:
                return ContactMode.GROUP;
            case 4:
                return ContactMode.ADHOC;
            default:
                return ContactMode.USER;
        }
    }
}
