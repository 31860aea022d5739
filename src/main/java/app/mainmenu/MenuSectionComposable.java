/*
 * Compose bodies that draw the menu toolbar in three fixed variants, selected by kind. Each
 * variant builds a header state, keeps two SwitchedSupplier callbacks in the composer's slots
 * inside a replaceable group, and passes them with the header to Toolbar. Kinds 0 and 1 differ
 * only in their group keys and both pass true to the header; every other kind passes false.
 */
package app.mainmenu;

import androidx.compose.runtime.Composer;

import app.compose.ComposeHelpers;

import app.dispatch2.SwitchedSupplier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class MenuSectionComposable implements Function2 {

    /**
     * Only these three instances are built here, one per kind; MenuComposables wraps each of them
     * as a Compose lambda.
     */
    public static final MenuSectionComposable
            FIRST = new MenuSectionComposable(0),
            SECOND = new MenuSectionComposable(1),
            THIRD = new MenuSectionComposable(2);

    public final int kind;

    public MenuSectionComposable(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0:
                Composer composer = (Composer) p1;
                // Flags & 11 == 2 means no input changed, so a skipping composer keeps the last
                // output and leaves the remembered values untouched.
                if ((((Number) p2).intValue() & 11) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The header is rebuilt on every recomposition; only the two callbacks are
                    // remembered.
                    MainMenuHeaderState header = new MainMenuHeaderState(true);
                    // The group key must stay unique to this call site, and the end call below
                    // must pair with this start, or the later slots misalign.
                    composer.startReplaceableGroup(1201937566);
                    Object rememberedValue = composer.rememberedValue();
                    Composer.Companion companion = Composer.Companion;
                    // Empty marks an unfilled slot, so on the first composition a new supplier is
                    // created and stored; later passes reuse that same object.
                    if (rememberedValue == companion.getEmpty()) {
                        rememberedValue = new SwitchedSupplier(20);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 menuEnabled = (Function0) rememberedValue;
                    // The second callback is read at its own key through ComposeHelpers and is
                    // filled the same way when that slot is empty.
                    Object rememberedValue2 = ComposeHelpers.rememberedAt(composer, 1201937694);
                    if (rememberedValue2 == companion.getEmpty()) {
                        rememberedValue2 = new SwitchedSupplier(20);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    Function0 menuClick = (Function0) rememberedValue2;
                    // The group closes before Toolbar is called, so Toolbar's own slots fall
                    // outside it.
                    composer.endReplaceableGroup();
                    MenuComposables2.Toolbar(header, menuEnabled, menuClick, composer, 440);
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    MainMenuHeaderState header2 = new MainMenuHeaderState(true);
                    // Same steps as kind 0, under different group keys.
                    composer2.startReplaceableGroup(-1585463457);
                    Object rememberedValue3 = composer2.rememberedValue();
                    Composer.Companion companion2 = Composer.Companion;
                    if (rememberedValue3 == companion2.getEmpty()) {
                        rememberedValue3 = new SwitchedSupplier(20);
                        composer2.updateRememberedValue(rememberedValue3);
                    }
                    Function0 menuEnabled2 = (Function0) rememberedValue3;
                    Object rememberedValue4 = ComposeHelpers.rememberedAt(composer2, -1585463329);
                    if (rememberedValue4 == companion2.getEmpty()) {
                        rememberedValue4 = new SwitchedSupplier(20);
                        composer2.updateRememberedValue(rememberedValue4);
                    }
                    Function0 menuClick2 = (Function0) rememberedValue4;
                    composer2.endReplaceableGroup();
                    MenuComposables2.Toolbar(header2, menuEnabled2, menuClick2, composer2, 440);
                }
                return Unit.INSTANCE;
            // Kind 2 and any other value land here; the header is built with false instead of
            // true.
            default:
                Composer composer3 = (Composer) p1;
                if ((((Number) p2).intValue() & 11) == 2 && composer3.getSkipping()) {
                    composer3.skipToGroupEnd();
                } else {
                    MainMenuHeaderState header3 = new MainMenuHeaderState(false);
                    composer3.startReplaceableGroup(-77901280);
                    Object rememberedValue5 = composer3.rememberedValue();
                    Composer.Companion companion3 = Composer.Companion;
                    if (rememberedValue5 == companion3.getEmpty()) {
                        rememberedValue5 = new SwitchedSupplier(20);
                        composer3.updateRememberedValue(rememberedValue5);
                    }
                    Function0 menuEnabled3 = (Function0) rememberedValue5;
                    Object rememberedValue6 = ComposeHelpers.rememberedAt(composer3, -77901152);
                    if (rememberedValue6 == companion3.getEmpty()) {
                        rememberedValue6 = new SwitchedSupplier(20);
                        composer3.updateRememberedValue(rememberedValue6);
                    }
                    Function0 menuClick3 = (Function0) rememberedValue6;
                    composer3.endReplaceableGroup();
                    MenuComposables2.Toolbar(header3, menuEnabled3, menuClick3, composer3, 440);
                }
                return Unit.INSTANCE;
        }
    }
}
