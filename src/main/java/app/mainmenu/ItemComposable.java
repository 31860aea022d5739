/*
 * Restart body for the profile avatar: on recomposition it calls ProfileAvatar again with the
 * account, size and change flags captured when this lambda was built.
 */
package app.mainmenu;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.account3.AccountListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ItemComposable implements Function2 {

    public final AccountListener user;
    public final float size;
    public final int changed;

    public ItemComposable(AccountListener accountListener, float size, int changed) {
        this.user = accountListener;
        this.size = size;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        // Bit 1 is set on the saved flags before updateChangedFlags adjusts them for the new call.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        MenuComposables2.ProfileAvatar(this.user, this.size, composer, changedFlags);
        return Unit.INSTANCE;
    }
}
