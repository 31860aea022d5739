/*
 * Flow collector that applies emitted values to a CallViewModel, with its mode choosing the
 * reaction. Mode 0 takes a message page. It finds a call with a ContactIdMatcher and the call
 * session's first call, updates the call status, and lets the page update the title state only if
 * updatePendingCall declines. Any other mode takes a call. It sets activeState TRUE only for an
 * ACTIVE call whose id equals the history filter's session id; otherwise it clears the flag and
 * updates the pending call or the contact state.
 */
package com.seldezo.ui;

import app.calls2.Call;
import app.calls2.CallChannel;
import app.calls2.CallList;
import app.calls2.CallStatus;
import app.history3.MessagePage;
import app.session.SessionState;

public final class StateCollector3 implements kotlinx.coroutines.flow.FlowCollector {
    public final int mode;
    public final CallViewModel viewModel;

    public StateCollector3(CallViewModel callViewModel, int mode) {
        this.mode = mode;
        this.viewModel = callViewModel;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.mode) {
            case 0: {
                MessagePage historyItem = (MessagePage) obj;
                CallViewModel callViewModel = this.viewModel;
                CallChannel callChannel = callViewModel.getCallSession();
                Call firstCall = null;
                CallList callState;
                Call findCall;
                // A missing call session or call list yields null for both lookups instead of
                // failing.
                if (callChannel != null && (callState = callChannel.getCallState()) != null) {
                    findCall = callState.findCall(new ContactIdMatcher(callViewModel, 2));
                } else {
                    findCall = null;
                }
                CallChannel callChannel2 = callViewModel.getCallSession();
                if (callChannel2 != null) {
                    CallList callState2 = callChannel2.getCallState();
                    if (callState2 != null) {
                        firstCall = callState2.getFirstCall();
                    }
                }
                callViewModel.updateCallStatus(findCall, firstCall);
                kotlinx.coroutines.flow.MutableStateFlow contentState = callViewModel.contentState;
                // A false result from updatePendingCall is what lets the message page update the
                // title state.
                if (!callViewModel.updatePendingCall(findCall, (DispatchHistoryTitleState) contentState.getValue())) {
                    callViewModel.updateHistoryItem(historyItem, (DispatchHistoryTitleState) contentState.getValue());
                }
                return ug.m0_2.a;
            }
            default: {
                Call call = (Call) obj;
                CallViewModel callViewModel = this.viewModel;
                app.dispatch3.SessionRequest appState = callViewModel.getHistoryFilter();
                Long sessionId = appState.sessionId;
                long id = call.getId();
                kotlinx.coroutines.flow.MutableStateFlow activeState = callViewModel.activeState;
                // For example, with a filter session id of 7, call 7 in ACTIVE status sets TRUE;
                // call 8, any other status, or no session id sets FALSE.
                if (sessionId == null || sessionId.longValue() != id || call.getStatus() != CallStatus.ACTIVE) {
                    activeState.setValue(Boolean.FALSE);
                    // With a session id the call is passed on as a pending call; without one, only
                    // the contact state is refreshed.
                    if (appState.sessionId != null) {
                        callViewModel.updatePendingCall(call, (DispatchHistoryTitleState) callViewModel.contentState.getValue());
                    } else {
                        callViewModel.refreshContactState();
                    }
                } else {
                    activeState.setValue(Boolean.TRUE);
                }
                return ug.m0_2.a;
            }
        }
    }
}
