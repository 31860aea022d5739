/*
 * Builds lookup tables that turn enum ordinals into the case numbers used by switch statements.
 * Each table is sized from the enum's values(), so every ordinal has a slot, and an ordinal that
 * gets no assignment keeps Java's default of 0.
 */
package com.seldezo.ui;

import app.settings.SettingsActivityAction;
import app.state.StateKind;

// Ordinal-to-case tables used by switch statements over enums.
public abstract class ActivityEnumSwitchMap {
    /**
     * Indexed by SettingsActivityAction ordinal: ordinal 2 maps to case 1, ordinal 1 to case 2,
     * ordinal 0 to case 3, and any other ordinal reads 0.
     */
    public static final int[] $SwitchMap$app$settings$SettingsActivityAction;

    static {
        int[] values = new int[SettingsActivityAction.values().length];
        // Each store has its own try, so a NoSuchFieldError from one enum constant leaves the
        // other entries filled.
        try {
            values[2] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsActivityAction action = SettingsActivityAction.PERMISSIONS;
            values[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SettingsActivityAction action = SettingsActivityAction.PERMISSIONS;
            values[0] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$settings$SettingsActivityAction = values;
        // Same scheme for StateKind: ordinal 1 maps to case 1 and ordinal 2 to case 2.
        int[] kindValues = new int[StateKind.values().length];
        try {
            kindValues[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            kotlin.enums.EnumEntries entries = StateKind.getEntries();
            kindValues[2] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
