/*
 * Coroutine body that submits a feedback message through the report view model's diagnostics. It
 * passes FeedbackSendAction kind 0 and kind 1 as the two outcome callbacks. If submitReport
 * throws, the report state is replaced with a fresh report carrying the feedback_not_sent text.
 * create copies the captured view model and message into a new instance for each run.
 */
package com.seldezo.ui;

import app.ui.ErrorReporter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class FeedbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ReportProblemViewModel presenter;
    public final String message;

    public FeedbackCoroutine(ReportProblemViewModel presenter, String message, Continuation continuation) {
        super(2, continuation);
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new FeedbackCoroutine(this.presenter, this.message, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // invoke builds a fresh instance and runs it to completion at once. invokeSuspend never
        // suspends, so the result is always Unit.
        FeedbackCoroutine coroutine = (FeedbackCoroutine) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ReportProblemViewModel presenter = this.presenter;

        try {
            // Kind 0 is the first callback and kind 1 the second. FeedbackSendAction shows the
            // sent message for 0 and sets the not-sent error for any other kind.
            presenter.diagnostics.submitReport(this.message, new FeedbackSendAction(presenter, 0),
                    new FeedbackSendAction(presenter, 1), false, 0L);
        } catch (Exception unused) {
            // Only an Exception thrown by submitReport itself lands here. The state is rebuilt
            // from buildReport with the error text and the flags true then false, and the other
            // copy arguments are null.
            ReportProblemViewState newState = ReportProblemViewState.copy(presenter.buildReport(),
                    null, null, null, presenter.languageManager.getString("feedback_not_sent"), true, false, 319);
            presenter.reportState.setValue(newState);
        }
        return Unit.INSTANCE;
    }

}
