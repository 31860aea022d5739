/*
 * Table that maps each Kind ordinal to a case number for switches on Kind. It is sized to the
 * number of Kind constants, and any slot left unset stays 0.
 */
package app.dispatch4;

import app.tasks.Kind;

public abstract class KindSwitchMap {
    public static final int[] $SwitchMap$app$tasks$Kind;

    static {
        final int[] iArr = new int[Kind.values().length];
        try {
            Kind kind = Kind.PENDING;
            // Ordinals 1, 2, 3, 0 and 4 receive cases 1 to 5 in that order. Each entry sits in its
            // own try, so a NoSuchFieldError skips only that slot.
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            Kind kind = Kind.PENDING;
            iArr[2] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            Kind kind = Kind.PENDING;
            iArr[3] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        try {
            Kind kind = Kind.PENDING;
            iArr[0] = 4;
        } catch (NoSuchFieldError unused4) {
        }
        try {
            Kind kind = Kind.PENDING;
            iArr[4] = 5;
        } catch (NoSuchFieldError unused5) {
        }
        $SwitchMap$app$tasks$Kind = iArr;
    }
}
