/*
 * Composable content lambdas selected by kind, each called with a Composer and a Number of change
 * flags and each returning ug.m0_2.a. Kind 0 draws nothing and only skips its group when allowed.
 * Kind 1 and every other kind build a tab row over two map styles, Normal and Satellite, and
 * differ only in their group key and the UiCallbacks value they remember.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;

import app.account2.UiCallbacks;

public final class ComposableContentFactory implements nh.p_2 {
    public static final ComposableContentFactory NORMAL_CONTENT = new ComposableContentFactory(0);
    public static final ComposableContentFactory SATELLITE_CONTENT = new ComposableContentFactory(1);
    public static final ComposableContentFactory DEFAULT_CONTENT = new ComposableContentFactory(2);
    public final int kind;

    public ComposableContentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ug.m0_2 unit = ug.m0_2.a;
        switch (this.kind) {
            case 0: {
                Composer c = (Composer) o;
                // The group is skipped only when the flags masked with 11 equal 2 and the composer
                // reports it may skip; otherwise this kind does nothing at all.
                if ((((Number) o1).intValue() & 11) == 2 && c.getSkipping()) {
                    c.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer c = (Composer) o;
                if ((((Number) o1).intValue() & 11) != 2 || !c.getSkipping()) {
                    // The flow and its two-entry list are built anew on every run that is not
                    // skipped; only the callback below is remembered.
                    kotlinx.coroutines.flow.MutableStateFlow c2 = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(kotlin.collections.ArraysKt.toMutableList(new MapSettings[]{new NormalMapType("Normal"), new SatelliteMapStyle("Satellite")}));
                    c.startReplaceableGroup(998769193);
                    Object G = c.rememberedValue();
                    // The callback is created once, when the slot still holds the empty marker on
                    // first composition, and the stored value is reused on later recompositions.
                    if (G == Composer.Companion.getEmpty()) {
                        G = new UiCallbacks(12);
                        c.updateRememberedValue(G);
                    }
                    nh.l l1 = (nh.l) G;
                    c.endReplaceableGroup();
                    TabRowScreen.tabRow(c2, l1, c, 56);
                } else {
                    c.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer c = (Composer) o;
                if ((((Number) o1).intValue() & 11) != 2 || !c.getSkipping()) {
                    kotlinx.coroutines.flow.MutableStateFlow c3 = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(kotlin.collections.ArraysKt.toMutableList(new MapSettings[]{new NormalMapType("Normal"), new SatelliteMapStyle("Satellite")}));
                    c.startReplaceableGroup(-1788637846);
                    Object G2 = c.rememberedValue();
                    if (G2 == Composer.Companion.getEmpty()) {
                        G2 = new UiCallbacks(13);
                        c.updateRememberedValue(G2);
                    }
                    nh.l l12 = (nh.l) G2;
                    c.endReplaceableGroup();
                    TabRowScreen.tabRow(c3, l12, c, 56);
                } else {
                    c.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
