/*
 * Switch lookup table for SignupType: an int array indexed by enum position, where a nonzero entry
 * selects a switch case.
 */
package app.galrovan;

import app.signup.SignupType;

public abstract class UpsellTypeSwitchMap {
    public static final int[] $SwitchMap$signup$SignupType;

    static {
        // Sized to the number of enum constants, so every position starts at 0, which matches no
        // case.
        int[] map = new int[SignupType.values().length];
        try {
            SignupType upsell = SignupType.UPSELL;
            map[1] = 1;
        } catch (NoSuchFieldError e) {
            // constant missing at runtime, leave the mapping empty
        }
        $SwitchMap$signup$SignupType = map;
    }
}
