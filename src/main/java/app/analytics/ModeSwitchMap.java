/*
 * Maps ContactMode ordinals to switch case numbers in a static table: ordinals 1, 2, 0 and 3 give
 * cases 1, 2, 3 and 4. Each entry is set inside its own try block that reads
 * ContactMode.companion, so a NoSuchFieldError skips only that entry and leaves its slot at 0.
 */
package app.analytics;

import app.contacts.ContactMode;
import app.contacts.ContactModeCompanion;

public abstract class ModeSwitchMap {
    public static final int[] $SwitchMap$app$contacts$ContactMode;

    // Ordinal lookup table for switches over ContactMode
    static {
        int[] ordinals = new int[ContactMode.values().length];
        try {
            ContactModeCompanion companion = ContactMode.companion;
            ordinals[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ContactModeCompanion companion = ContactMode.companion;
            ordinals[2] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ContactModeCompanion companion = ContactMode.companion;
            ordinals[0] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ContactModeCompanion companion = ContactMode.companion;
            ordinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$contacts$ContactMode = ordinals;
    }
}
