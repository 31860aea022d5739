/*
 * Builds a fixed table from ButtonType ordinals to small case numbers, filled once when the class
 * initializes.
 */
package app.ui;

import app.account2.ButtonType;

/**
 * Maps {@link ButtonType} ordinals to the case numbers of a switch over that enum.
 */
public abstract class OutputModeMap {

    public static final int[] $SwitchMap$app$account2$ButtonType;

    static {
        // One slot per ButtonType constant; ordinals never assigned below (1 to 6 and 19) stay 0,
        // which no case uses since cases start at 1.
        int[] map = new int[ButtonType.values().length];
        try {
            map[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Example: a constant with ordinal 7 reads map[7] and gets case 2.
            map[7] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[8] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[9] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[10] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[11] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[12] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[13] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[14] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[15] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[16] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            // Ordinal 18 gets case 12 before ordinal 17 gets 13, so case numbers follow assignment
            // order, not ordinal order.
            map[18] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[17] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[20] = 14;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every slot is set, so the field holds the finished table.
        $SwitchMap$app$account2$ButtonType = map;
    }
}
