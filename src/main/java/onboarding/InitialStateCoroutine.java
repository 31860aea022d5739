/*
 * Coroutine body that sets up AdminWelcomeViewModel's first state when started. It publishes the
 * result of IntentUtils.isDarkTheme for the given context into the view model's visible flow,
 * records the current time from the view model's clock into timestamp, then launches
 * AdminWelcomeLoader in the view model's scope. It has no suspension points, so invoke runs it to
 * completion synchronously.
 */
package onboarding;

import android.content.Context;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import coroutineimpl.SuspendLambda;
import coroutines.CoroutineLauncher;
import app.dispatch.Continuation2;
import app.flow.StateFlow;
import functions.ComposableFunction2;
import intrinsics.CoroutineSingletons;
import app.kotlin_result.AppUtils;
import app.clock.IntentUtils;

public final class InitialStateCoroutine extends SuspendLambda implements ComposableFunction2<Object, Object, Object> {
    public final Context $context;
    public final AdminWelcomeViewModel $viewModel;

    public InitialStateCoroutine(Context context, AdminWelcomeViewModel viewModel, Continuation2 continuation) {
        super(2, continuation);
        this.$context = context;
        this.$viewModel = viewModel;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new InitialStateCoroutine(this.$context, this.$viewModel, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Works on a fresh copy from create rather than on this instance, then runs it with Unit
        // as the resumption value.
        InitialStateCoroutine coroutine = (InitialStateCoroutine) create(obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Runs the resumption value through AppUtils.throwIfFailure before any state is touched.
        AppUtils.throwIfFailure(obj);
        boolean darkTheme = IntentUtils.isDarkTheme(this.$context);
        AdminWelcomeViewModel adminWelcomeViewModel = this.$viewModel;
        Boolean boxBoolean = darkTheme;
        kotlinx.coroutines.flow.MutableStateFlow stateFlow = adminWelcomeViewModel.visible;
        stateFlow.setValue(boxBoolean);
        // The timestamp is recorded before AdminWelcomeLoader is launched, so it is already set
        // when the loader starts.
        adminWelcomeViewModel.timestamp = adminWelcomeViewModel.time.now();
        CoroutineLauncher.launch(ViewModelKt.getViewModelScope(adminWelcomeViewModel), null, null, new AdminWelcomeLoader(adminWelcomeViewModel, null), 3);
        return Unit.INSTANCE;
    }
}
