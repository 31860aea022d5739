/*
 * Composable body of the report-problem screen. Each composition reads the view model's report
 * state with lifecycle awareness, draws the input field with two ReportProblemCallback handlers,
 * shows or dismisses a progress dialog from the state, and finishes the activity when the state
 * asks for it. On its first composition it also starts collecting the same state flow through
 * ScreenEventHandler, guarded by a flag so recompositions do not start another collector.
 */
package com.seldezo.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.FlowExtKt;

public final class ReportProblemContent implements nh.p_2 {
    public final ReportProblemActivity activity;
    private boolean eventCollectorLaunched;

    public ReportProblemContent(ReportProblemActivity reportProblemActivity) {
        this.activity = reportProblemActivity;
    }

    @Override
    public final Object invoke(Object composer, Object obj) {
        Composer composer2 = (Composer) composer;
        // A masked value of 2 means nothing changed since the last composition, so when the
        // composer allows skipping, the whole group is skipped.
        if ((((Number) obj).intValue() & 11) == 2 && composer2.getSkipping()) {
            composer2.skipToGroupEnd();
        } else {
            // The null arguments with default mask 7 take the default lifecycle owner, minimum
            // state and coroutine context.
            ReportProblemViewState reportProblemViewState = (ReportProblemViewState) FlowExtKt.collectAsStateWithLifecycle((kotlinx.coroutines.flow.StateFlow) ((ReportProblemViewModel) this.activity.getViewModel()).reportState, (LifecycleOwner) null, (Lifecycle.State) null, (kotlin.coroutines.CoroutineContext) null, composer2, 8, 7).getValue();
            ReportProblemActivity reportProblemActivity = this.activity;
            ComposeInputFields.InputField(Modifier.Companion, reportProblemViewState, reportProblemViewState.getProblemText(), new ReportProblemCallback(reportProblemActivity, 0), new ReportProblemCallback(reportProblemActivity, 1), composer2, 6);
            String progress = reportProblemViewState.getShowProgress();
            // Each composition shows the dialog again while a progress message is present and
            // dismisses it as soon as the message is null.
            if (progress != null) {
                reportProblemActivity.showDialogWithMessage(progress, null, null);
            } else {
                reportProblemActivity.dismissDialog();
            }
            if (reportProblemViewState.getFinish()) {
                reportProblemActivity.finish();
            }
            // The flag belongs to this instance, so a new ReportProblemContent would start one
            // more collector.
            if (!this.eventCollectorLaunched) {
                this.eventCollectorLaunched = true;
                app.util2.AppHelpers.launchCollectForActivity(reportProblemActivity, ((ReportProblemViewModel) reportProblemActivity.getViewModel()).reportState, new ScreenEventHandler(reportProblemActivity, 2));
            }
        }
        return ug.m0_2.a;
    }
}
