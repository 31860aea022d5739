/*
 * Holds every argument of one DialogContentKt.DialogContent call and replays that call with the
 * Composer supplied at invoke time; the second invoke argument is ignored.
 */
package app.dialogs;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.graphics.painter.Painter;

import app.photo.ImageUtils;

import nh.a_2;
import nh.l;
import nh.p_2;

import ug.m0_2;

public final class PainterComposable implements p_2 {

    public final Painter painter;

    public final String title;

    public final DialogMessage icon;

    public final boolean enabled;

    public final String label;

    public final p_2 trailing;

    public final a_2 onClick;

    public final l onLongClick;

    public final int flags;
    
    public final int extraFlags;

    public PainterComposable(Painter painter, String color, DialogMessage painter2, boolean z, String str, p_2 composableFunction2, a_2 callback, l callback1, int i, int i2) {
        this.painter = painter;
        this.title = color;
        this.icon = painter2;
        this.enabled = z;
        this.label = str;
        this.trailing = composableFunction2;
        this.onClick = callback;
        this.onLongClick = callback1;
        this.flags = i;
        this.extraFlags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The stored flags get their lowest bit set and then pass through
        // RecomposeScopeImplKt.updateChangedFlags before reaching DialogContent. extraFlags is
        // passed along unchanged, so each replay uses the same two values that were captured at
        // construction.
        int i = this.flags | 1;
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(i);
        l callback1 = this.onLongClick;
        int i2 = this.extraFlags;
        DialogContentKt.DialogContent(this.painter, this.title, this.icon, this.enabled, this.label, this.trailing, this.onClick, callback1, composer, updateChangedFlags, i2);
        return m0_2.a;
    }
}
