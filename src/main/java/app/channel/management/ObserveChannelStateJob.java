/*
 * Coroutine body that reloads the addable users when the channel creation state is an error and
 * the view model's user list is empty. It reads both states when it runs and returns without ever
 * suspending, so each launch makes exactly one check.
 */
package app.channel.management;

import androidx.compose.runtime.State;
import androidx.lifecycle.ViewModelKt;

import app.availability.ErrorState;

import ug.m0_2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class ObserveChannelStateJob extends ch.k implements nh.p_2<Object, Object, Object> {
    public final State $createChannelState;
    public final ChannelCreationViewModel $viewModel;

    public ObserveChannelStateJob(ChannelCreationViewModel channelCreationViewModel, State state, ah.g continuation2) {
        super(2, continuation2);
        this.$viewModel = channelCreationViewModel;
        this.$createChannelState = state;
    }

    @Override
    public final ah.g create(Object obj, ah.g continuation2) {
        return new ObserveChannelStateJob(this.$viewModel, this.$createChannelState, continuation2);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create builds a fresh copy bound to the given continuation, and the body runs on that
        // copy, not on this instance.
        ObserveChannelStateJob observeChannelStateJob = (ObserveChannelStateJob) create((kotlinx.coroutines.CoroutineScope) obj, (ah.g) obj2);
        m0_2 unit = m0_2.a;
        observeChannelStateJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure passed in as the resume value is rethrown before any state is read.
        kotlin.ResultKt.throwOnFailure(obj);
        // Both conditions must hold. An error state with users already loaded, or an empty list
        // without an error, does not reload.
        if (this.$createChannelState.getValue() instanceof ErrorState) {
            ChannelCreationViewModel channelCreationViewModel = this.$viewModel;
            // The cast expects the flow to hold a SubscriptionSuccessState; any other value throws
            // ClassCastException here.
            if (((SubscriptionSuccessState) channelCreationViewModel.usersStateFlow.state.getValue()) instanceof EmptyUserList) {
                channelCreationViewModel.loadAddableUsers();
            }
        }
        return m0_2.a;
    }
}
