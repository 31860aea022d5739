/*
 * Coroutine body that navigates once from current state. When run, it reads the NavigationTarget
 * held in the State, and if one is present it navigates the controller to its route with
 * UiCallbacks(21) as the options builder. With a null value it does nothing. The state is read at
 * run time, so each launch uses the latest value rather than the value at creation.
 */
package onboarding;

import androidx.compose.runtime.State;
import androidx.navigation.NavHostController;

import app.account2.UiCallbacks;
import app.aso.NavigationTarget;
import app.dispatch.Continuation2;
import intrinsics.CoroutineSingletons;
import coroutineimpl.SuspendLambda;
import functions.ComposableFunction2;
import app.kotlin_result.AppUtils;
import kotlin.Unit;

public final class NavigateOnStateCoroutine extends SuspendLambda implements ComposableFunction2<Object, Object, Object> {
    public final NavHostController $navController;
    public final State $navigationState;

    public NavigateOnStateCoroutine(State navigationState, NavHostController navController, Continuation2 continuation) {
        super(2, continuation);
        this.$navigationState = navigationState;
        this.$navController = navController;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // Each invoke runs a new copy built by create, carrying the same state and controller.
        NavigateOnStateCoroutine coroutine = (NavigateOnStateCoroutine) create(obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        return new NavigateOnStateCoroutine(this.$navigationState, this.$navController, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(obj);
        // A value that is not a NavigationTarget would throw ClassCastException here.
        NavigationTarget navigationTarget = (NavigationTarget) this.$navigationState.getValue();
        if (navigationTarget != null) {
            // The cast selects the navigate overload that takes a builder function.
            this.$navController.navigate(navigationTarget.route, (kotlin.jvm.functions.Function1) new UiCallbacks(21));
        }
        return Unit.INSTANCE;
    }
}
