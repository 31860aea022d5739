/*
 * Builds static int tables that turn an enum constant's ordinal into a case number for switches
 * over PressState, Tab and ButtonKind. Each table has one slot per constant, and slots left
 * unassigned stay 0, which matches no case. Every assignment sits in its own try block that reads
 * a constant of the enum, so a NoSuchFieldError there skips just that one entry.
 */
package app.account2;

public abstract class EnumSwitchMaps {
    /**
     * PressState ordinals 0, 1 and 4 give cases 1, 2 and 3; every other ordinal gives 0.
     */
    public static final int[] $SwitchMap$app$account2$PressState;
    public static final int[] $SwitchMap$app$account2$Tab;

    // Ordinal lookup tables for switches over PressState, Tab and ButtonKind
    static {
        int[] pressOrdinals = new int[PressState.values().length];
        try {
            pressOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            PressState pressed = PressState.PRESSED;
            pressOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            PressState pressed = PressState.PRESSED;
            pressOrdinals[4] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$account2$PressState = pressOrdinals;
        // Tab ordinals 0 to 3 map to cases 1 to 4 in order.
        int[] tabOrdinals = new int[Tab.values().length];
        try {
            tabOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            TabItem recents = Tab.RECENTS;
            tabOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            TabItem recents = Tab.RECENTS;
            tabOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            TabItem recents = Tab.RECENTS;
            tabOrdinals[3] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$account2$Tab = tabOrdinals;
        // ButtonKind ordinals map out of order: for example, ordinal 6 gives case 4 and ordinal 4
        // gives case 7.
        int[] buttonOrdinals = new int[ButtonKind.values().length];
        try {
            buttonOrdinals[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ButtonKind ptt = ButtonKind.Ptt1;
            buttonOrdinals[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ButtonKind ptt = ButtonKind.Ptt1;
            buttonOrdinals[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ButtonKind ptt = ButtonKind.Ptt1;
            buttonOrdinals[6] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ButtonKind ptt = ButtonKind.Ptt1;
            buttonOrdinals[3] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ButtonKind ptt = ButtonKind.Ptt1;
            buttonOrdinals[5] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ButtonKind ptt = ButtonKind.Ptt1;
            buttonOrdinals[4] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
