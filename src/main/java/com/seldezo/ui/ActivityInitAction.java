/*
 * A Kotlin no-argument callback that closes whatever dialog the activity is showing. It then opens
 * a new emergency dialog built from the presenter's contact refresher and contact state provider,
 * and stores it as the activity's current dialog. Both switch branches run the same steps, so the
 * error value given at construction does not change the result.
 */
package com.seldezo.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityInitAction implements Function0 {
    public final int error;
    public final TalkScreen presenter;
    public final MainActivity activity;

    public ActivityInitAction(TalkScreen talkScreen, MainActivity mainActivity, int error) {
        this.error = error;
        this.presenter = talkScreen;
        this.activity = mainActivity;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.error) {
            case 0: {
                TalkScreen talkScreen = this.presenter;
                SeldezoActivityBase seldezoActivityBase = this.activity;
                // The old dialog is dismissed first, so the dialog field is overwritten only after
                // that dialog is closed.
                seldezoActivityBase.dismissDialog();
                EmergencyDialogController con = new EmergencyDialogController(talkScreen.contactRefresher, talkScreen.contactStateProvider);
                seldezoActivityBase.dialog = con.show(seldezoActivityBase, null);
                return Unit.INSTANCE;
            }
            default: {
                TalkScreen talkScreen2 = this.presenter;
                SeldezoActivityBase seldezoActivityBase2 = this.activity;
                seldezoActivityBase2.dismissDialog();
                EmergencyDialogController con2 = new EmergencyDialogController(talkScreen2.contactRefresher, talkScreen2.contactStateProvider);
                seldezoActivityBase2.dialog = con2.show(seldezoActivityBase2, null);
                return Unit.INSTANCE;
            }
        }
    }
}
