/*
 * Coroutine block that shows a given view group inside a bottom sheet on the voice commands
 * activity. invoke builds a fresh copy through create and runs its body at once; the body never
 * suspends.
 */
package com.seldezo.ui;

import android.view.ViewGroup;

import java.util.Objects;

import app.clock.IntentUtils;

public final class VoiceCommandsSheetCoroutine extends ch.k implements nh.p_2<Object, Object, Object> {
    public final VoiceCommandsActivity activity;
    public final ViewGroup group;

    public VoiceCommandsSheetCoroutine(VoiceCommandsActivity voiceCommandsActivity, ViewGroup viewGroup, ah.g continuation) {
        super(2, continuation);
        this.activity = voiceCommandsActivity;
        this.group = viewGroup;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation) {
        return new VoiceCommandsSheetCoroutine(this.activity, this.group, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        VoiceCommandsSheetCoroutine voiceCommandsSheetCoroutine = (VoiceCommandsSheetCoroutine) create(obj, (ah.g) obj2);
        ug.m0_2 unit = ug.m0_2.a;
        voiceCommandsSheetCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed prior result is rethrown before any view work.
        kotlin.ResultKt.throwOnFailure(obj);
        SeldezoActivityBase voiceCommandsActivity = this.activity;
        BottomSheetListDialog bottomSheetListDialog = new BottomSheetListDialog(Objects.requireNonNull(voiceCommandsActivity), IntentUtils.getDialogStyle(voiceCommandsActivity));
        ViewGroup viewGroup = this.group;
        // The group becomes a child of the sheet's item container, so it must not already have a
        // parent, or addView throws.
        bottomSheetListDialog.getBinding().bottomSheetDialogItemsContainer.addView(viewGroup);
        bottomSheetListDialog.setOnCancelListener(new CancelListener(voiceCommandsActivity, 2));
        // The sheet is stored as the activity's dialog before show, and a CancelListener for the
        // activity handles its cancel.
        voiceCommandsActivity.dialog = bottomSheetListDialog;
        bottomSheetListDialog.show();
        return ug.m0_2.a;
    }
}
