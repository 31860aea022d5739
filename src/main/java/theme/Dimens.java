package theme;

import androidx.compose.ui.unit.Dp;

/**
 * Spacing constants in dp. The class is final and every field is final with a fixed initializer,
 * so any two instances are equal and share one hash code.
 */
public final class Dimens {

    /**
     * Each value is a Dp held as its raw float, which is why comparing, hashing and printing go
     * through Dp's static helpers.
     */
    public final float defaultDimen = Dp.constructor_impl(0);
    public final float default2 = Dp.constructor_impl(1);
    public final float spaceXXSmall = Dp.constructor_impl(2);
    public final float spaceExtraSmall = Dp.constructor_impl(4);
    public final float spaceSmall = Dp.constructor_impl(8);
    /**
     * spaceSmedium (10 dp) sits between spaceSmall and spaceMedium and has no grid twin, because
     * 10 is not a multiple of 4.
     */
    public final float spaceSmedium = Dp.constructor_impl(10);
    public final float spaceMedium = Dp.constructor_impl(16);
    public final float spaceLarge = Dp.constructor_impl(32);
    public final float spaceExtraLarge = Dp.constructor_impl(48);
    public final float spaceXXLarge = Dp.constructor_impl(128);
    /**
     * 210 dp is not a multiple of 4, so no grid entry matches it.
     */
    public final float spaceXXXLarge = Dp.constructor_impl(210);

    /**
     * gridN is N times 4 dp, for example grid7 = 7 × 4 = 28 dp and grid25 = 100 dp. grid1, grid2,
     * grid4, grid8 and grid12 hold the same values as spaceExtraSmall, spaceSmall, spaceMedium,
     * spaceLarge and spaceExtraLarge. They are separate fields, so changing one leaves its twin
     * unchanged.
     */
    public final float grid1 = Dp.constructor_impl(4);
    public final float grid2 = Dp.constructor_impl(8);
    public final float grid3 = Dp.constructor_impl(12);
    public final float grid4 = Dp.constructor_impl(16);
    public final float grid5 = Dp.constructor_impl(20);
    public final float grid6 = Dp.constructor_impl(24);
    public final float grid7 = Dp.constructor_impl(28);
    public final float grid8 = Dp.constructor_impl(32);
    public final float grid9 = Dp.constructor_impl(36);
    public final float grid10 = Dp.constructor_impl(40);
    public final float grid11 = Dp.constructor_impl(44);
    public final float grid12 = Dp.constructor_impl(48);
    public final float grid13 = Dp.constructor_impl(52);
    public final float grid14 = Dp.constructor_impl(56);
    public final float grid15 = Dp.constructor_impl(60);
    public final float grid16 = Dp.constructor_impl(64);
    public final float grid17 = Dp.constructor_impl(68);
    public final float grid18 = Dp.constructor_impl(72);
    public final float grid19 = Dp.constructor_impl(76);
    public final float grid20 = Dp.constructor_impl(80);
    public final float grid21 = Dp.constructor_impl(84);
    public final float grid22 = Dp.constructor_impl(88);
    public final float grid23 = Dp.constructor_impl(92);
    public final float grid24 = Dp.constructor_impl(96);
    public final float grid25 = Dp.constructor_impl(100);

    public Dimens() { }

    /**
     * Compares every field in declaration order. A new field must be added here, in hashCode and
     * in toString to keep the three consistent.
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof check also rejects null, so equals(null) returns false.
        if (!(o instanceof Dimens)) return false;

        Dimens dimens = (Dimens) o;

        if (!Dp.equals_impl0(defaultDimen, dimens.defaultDimen)) return false;
        if (!Dp.equals_impl0(default2, dimens.default2)) return false;
        if (!Dp.equals_impl0(spaceXXSmall, dimens.spaceXXSmall)) return false;
        if (!Dp.equals_impl0(spaceExtraSmall, dimens.spaceExtraSmall)) return false;
        if (!Dp.equals_impl0(spaceSmall, dimens.spaceSmall)) return false;
        if (!Dp.equals_impl0(spaceSmedium, dimens.spaceSmedium)) return false;
        if (!Dp.equals_impl0(spaceMedium, dimens.spaceMedium)) return false;
        if (!Dp.equals_impl0(spaceLarge, dimens.spaceLarge)) return false;
        if (!Dp.equals_impl0(spaceExtraLarge, dimens.spaceExtraLarge)) return false;
        if (!Dp.equals_impl0(spaceXXLarge, dimens.spaceXXLarge)) return false;
        if (!Dp.equals_impl0(spaceXXXLarge, dimens.spaceXXXLarge)) return false;
        if (!Dp.equals_impl0(grid1, dimens.grid1)) return false;
        if (!Dp.equals_impl0(grid2, dimens.grid2)) return false;
        if (!Dp.equals_impl0(grid3, dimens.grid3)) return false;
        if (!Dp.equals_impl0(grid4, dimens.grid4)) return false;
        if (!Dp.equals_impl0(grid5, dimens.grid5)) return false;
        if (!Dp.equals_impl0(grid6, dimens.grid6)) return false;
        if (!Dp.equals_impl0(grid7, dimens.grid7)) return false;
        if (!Dp.equals_impl0(grid8, dimens.grid8)) return false;
        if (!Dp.equals_impl0(grid9, dimens.grid9)) return false;
        if (!Dp.equals_impl0(grid10, dimens.grid10)) return false;
        if (!Dp.equals_impl0(grid11, dimens.grid11)) return false;
        if (!Dp.equals_impl0(grid12, dimens.grid12)) return false;
        if (!Dp.equals_impl0(grid13, dimens.grid13)) return false;
        if (!Dp.equals_impl0(grid14, dimens.grid14)) return false;
        if (!Dp.equals_impl0(grid15, dimens.grid15)) return false;
        if (!Dp.equals_impl0(grid16, dimens.grid16)) return false;
        if (!Dp.equals_impl0(grid17, dimens.grid17)) return false;
        if (!Dp.equals_impl0(grid18, dimens.grid18)) return false;
        if (!Dp.equals_impl0(grid19, dimens.grid19)) return false;
        if (!Dp.equals_impl0(grid20, dimens.grid20)) return false;
        if (!Dp.equals_impl0(grid21, dimens.grid21)) return false;
        if (!Dp.equals_impl0(grid22, dimens.grid22)) return false;
        if (!Dp.equals_impl0(grid23, dimens.grid23)) return false;
        if (!Dp.equals_impl0(grid24, dimens.grid24)) return false;
        if (!Dp.equals_impl0(grid25, dimens.grid25)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination. Java defines int overflow to wrap, so large
        // intermediate results are harmless.
        int result = Dp.hashCode_impl(defaultDimen);
        result = 31 * result + Dp.hashCode_impl(default2);
        result = 31 * result + Dp.hashCode_impl(spaceXXSmall);
        result = 31 * result + Dp.hashCode_impl(spaceExtraSmall);
        result = 31 * result + Dp.hashCode_impl(spaceSmall);
        result = 31 * result + Dp.hashCode_impl(spaceSmedium);
        result = 31 * result + Dp.hashCode_impl(spaceMedium);
        result = 31 * result + Dp.hashCode_impl(spaceLarge);
        result = 31 * result + Dp.hashCode_impl(spaceExtraLarge);
        result = 31 * result + Dp.hashCode_impl(spaceXXLarge);
        result = 31 * result + Dp.hashCode_impl(spaceXXXLarge);
        result = 31 * result + Dp.hashCode_impl(grid1);
        result = 31 * result + Dp.hashCode_impl(grid2);
        result = 31 * result + Dp.hashCode_impl(grid3);
        result = 31 * result + Dp.hashCode_impl(grid4);
        result = 31 * result + Dp.hashCode_impl(grid5);
        result = 31 * result + Dp.hashCode_impl(grid6);
        result = 31 * result + Dp.hashCode_impl(grid7);
        result = 31 * result + Dp.hashCode_impl(grid8);
        result = 31 * result + Dp.hashCode_impl(grid9);
        result = 31 * result + Dp.hashCode_impl(grid10);
        result = 31 * result + Dp.hashCode_impl(grid11);
        result = 31 * result + Dp.hashCode_impl(grid12);
        result = 31 * result + Dp.hashCode_impl(grid13);
        result = 31 * result + Dp.hashCode_impl(grid14);
        result = 31 * result + Dp.hashCode_impl(grid15);
        result = 31 * result + Dp.hashCode_impl(grid16);
        result = 31 * result + Dp.hashCode_impl(grid17);
        result = 31 * result + Dp.hashCode_impl(grid18);
        result = 31 * result + Dp.hashCode_impl(grid19);
        result = 31 * result + Dp.hashCode_impl(grid20);
        result = 31 * result + Dp.hashCode_impl(grid21);
        result = 31 * result + Dp.hashCode_impl(grid22);
        result = 31 * result + Dp.hashCode_impl(grid23);
        result = 31 * result + Dp.hashCode_impl(grid24);
        result = 31 * result + Dp.hashCode_impl(grid25);
        return result;
    }

    @Override
    public final String toString() {
        // Each value prints in Dp's own format, for example "16.0.dp" for spaceMedium.
        String defaultText = Dp.toString_impl(defaultDimen);
        String default2Text = Dp.toString_impl(default2);
        String spaceXXSmallText = Dp.toString_impl(spaceXXSmall);
        String spaceExtraSmallText = Dp.toString_impl(spaceExtraSmall);
        String spaceSmallText = Dp.toString_impl(spaceSmall);
        String spaceSmediumText = Dp.toString_impl(spaceSmedium);
        String spaceMediumText = Dp.toString_impl(spaceMedium);
        String spaceLargeText = Dp.toString_impl(spaceLarge);
        String spaceExtraLargeText = Dp.toString_impl(spaceExtraLarge);
        String spaceXXLargeText = Dp.toString_impl(spaceXXLarge);
        String spaceXXXLargeText = Dp.toString_impl(spaceXXXLarge);
        String grid1Text = Dp.toString_impl(grid1);
        String grid2Text = Dp.toString_impl(grid2);
        String grid3Text = Dp.toString_impl(grid3);
        String grid4Text = Dp.toString_impl(grid4);
        String grid5Text = Dp.toString_impl(grid5);
        String grid6Text = Dp.toString_impl(grid6);
        String grid7Text = Dp.toString_impl(grid7);
        String grid8Text = Dp.toString_impl(grid8);
        String grid9Text = Dp.toString_impl(grid9);
        String grid10Text = Dp.toString_impl(grid10);
        String grid11Text = Dp.toString_impl(grid11);
        String grid12Text = Dp.toString_impl(grid12);
        String grid13Text = Dp.toString_impl(grid13);
        String grid14Text = Dp.toString_impl(grid14);
        String grid15Text = Dp.toString_impl(grid15);
        String grid16Text = Dp.toString_impl(grid16);
        String grid17Text = Dp.toString_impl(grid17);
        String grid18Text = Dp.toString_impl(grid18);
        String grid19Text = Dp.toString_impl(grid19);
        String grid20Text = Dp.toString_impl(grid20);
        String grid21Text = Dp.toString_impl(grid21);
        String grid22Text = Dp.toString_impl(grid22);
        String grid23Text = Dp.toString_impl(grid23);
        String grid24Text = Dp.toString_impl(grid24);
        String grid25Text = Dp.toString_impl(grid25);
        StringBuilder builder = new StringBuilder();
        // The label reads "default" although the field is named defaultDimen.
        builder.append("Dimens(default=");
        builder.append(defaultText);
        builder.append(", default2=");
        builder.append(default2Text);
        builder.append(", spaceXXSmall=");
        builder.append(spaceXXSmallText);
        builder.append(", spaceExtraSmall=");
        builder.append(spaceExtraSmallText);
        builder.append(", spaceSmall=");
        builder.append(spaceSmallText);
        builder.append(", spaceSmedium=");
        builder.append(spaceSmediumText);
        builder.append(", spaceMedium=");
        builder.append(spaceMediumText);
        builder.append(", spaceLarge=");
        builder.append(spaceLargeText);
        builder.append(", spaceExtraLarge=");
        builder.append(spaceExtraLargeText);
        builder.append(", spaceXXLarge=");
        builder.append(spaceXXLargeText);
        builder.append(", spaceXXXLarge=");
        builder.append(spaceXXXLargeText);
        builder.append(", grid1=");
        builder.append(grid1Text);
        builder.append(", grid2=");
        builder.append(grid2Text);
        builder.append(", grid3=");
        builder.append(grid3Text);
        builder.append(", grid4=");
        builder.append(grid4Text);
        builder.append(", grid5=");
        builder.append(grid5Text);
        builder.append(", grid6=");
        builder.append(grid6Text);
        builder.append(", grid7=");
        builder.append(grid7Text);
        builder.append(", grid8=");
        builder.append(grid8Text);
        builder.append(", grid9=");
        builder.append(grid9Text);
        builder.append(", grid10=");
        builder.append(grid10Text);
        builder.append(", grid11=");
        builder.append(grid11Text);
        builder.append(", grid12=");
        builder.append(grid12Text);
        builder.append(", grid13=");
        builder.append(grid13Text);
        builder.append(", grid14=");
        builder.append(grid14Text);
        builder.append(", grid15=");
        builder.append(grid15Text);
        builder.append(", grid16=");
        builder.append(grid16Text);
        builder.append(", grid17=");
        builder.append(grid17Text);
        builder.append(", grid18=");
        builder.append(grid18Text);
        builder.append(", grid19=");
        builder.append(grid19Text);
        builder.append(", grid20=");
        builder.append(grid20Text);
        builder.append(", grid21=");
        builder.append(grid21Text);
        builder.append(", grid22=");
        builder.append(grid22Text);
        builder.append(", grid23=");
        builder.append(grid23Text);
        builder.append(", grid24=");
        builder.append(grid24Text);
        builder.append(", grid25=");
        builder.append(grid25Text);
        builder.append(")");
        return builder.toString();
    }
}
