/*
 * Maps MdaEvent ordinals to switch case numbers: userDataReady to 1, userLogout to 2, every other
 * event to 0.
 */
package app.zenvovo;

import com.zenvovo.imda.sdk.common.MdaEvent;

public abstract class MdaEventSwitchMap {

    public static final int[] $SwitchMap$com$zenvovo$imda$sdk$common$MdaEvent;

    static {
        int[] map = new int[MdaEvent.values().length];
        // A NoSuchFieldError from a constant missing at run time is caught, so the table is still
        // built.
        try {
            map[MdaEvent.userDataReady.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[MdaEvent.userLogout.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$zenvovo$imda$sdk$common$MdaEvent = map;
    }
}
