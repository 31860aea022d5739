/*
 * Outcome callback for a feedback submission. Kind 0 publishes a fresh report state with flags
 * true and false, then shows the localized feedback_sent text through the UI manager. Any other
 * kind publishes the state with the feedback_not_sent error and flags false and false, and shows
 * no message.
 */
package com.seldezo.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FeedbackSendAction implements Function0 {
    public final int kind;
    public final ReportProblemViewModel presenter;

    public FeedbackSendAction(ReportProblemViewModel reportProblemViewModel, int kind) {
        this.kind = kind;
        this.presenter = reportProblemViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ReportProblemViewModel presenter = this.presenter;
                ReportProblemViewState nextState = ReportProblemViewState.copy(
                        presenter.buildReport(), null, null, null, null, true, false, 383);
                // The new state is published before the sent message is shown.
                presenter.reportState.setValue(nextState);
                String sentText = presenter.languageManager.getString("feedback_sent");
                presenter.uiManager.showMessage(sentText);
                return Unit.INSTANCE;
            }
            default: {
                ReportProblemViewModel presenter = this.presenter;
                ReportProblemViewState nextState = ReportProblemViewState.copy(
                        presenter.buildReport(), null, null, null,
                        presenter.languageManager.getString("feedback_not_sent"), false, false, 447);
                presenter.reportState.setValue(nextState);
                return Unit.INSTANCE;
            }
        }
    }
}
