/*
 * Builds, once at class load, the int table that switch statements over SignInStep index by
 * ordinal to pick their case.
 */
package app.brirafen.fragment;

import signin.SignInStep;

// Table from SignInStep ordinals to the case numbers of switches over SignInStep.
public abstract class StateSwitchMap {
    public static final int[] $SwitchMap$signin$SignInStep;

    static {
        // Sized from values(), so unset slots stay 0, apart from the case numbers 1 to 4 set
        // below.
        int[] cases = new int[SignInStep.values().length];
        // Each entry has its own try, so a NoSuchFieldError skips only that entry.
        try {
            SignInStep step = SignInStep.EnterNetworkName;
            cases[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            SignInStep step = SignInStep.EnterNetworkName;
            cases[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            SignInStep step = SignInStep.EnterNetworkName;
            // Slots are filled out of order: ordinal 3 gets case 3 and ordinal 2 gets case 4.
            cases[3] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            SignInStep step = SignInStep.EnterNetworkName;
            cases[2] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$signin$SignInStep = cases;
    }
}
