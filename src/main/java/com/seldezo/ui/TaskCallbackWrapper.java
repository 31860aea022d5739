/*
 * Wraps an ActivityCallbacks so that each of its four callbacks is posted as a task instead of
 * being called directly. With kind 0 the owner is an AccountViewModel, and each event is posted to
 * its uiRunner as a task that also gets the wrapped callbacks as a SignInListener. With any other
 * kind the owner is itself a UiRunner, and each event is posted as an ActionRunnable or
 * ActionRunnable2.
 */
package com.seldezo.ui;

import app.ui.ActionRunnable;
import app.ui.ActivityCallbacks;
import app.ui.LinkSource;
import signin.SignInListener;
import app.clock.UiRunner;

public final class TaskCallbackWrapper extends ActivityCallbacks {
    /**
     * 0 means an AccountViewModel owner; any other value means a UiRunner owner.
     */
    public final int kind;
    public final Object owner;
    /**
     * With kind 0 this must also be a SignInListener, or the casts in every callback fail.
     */
    public final ActivityCallbacks callbacks;

    public TaskCallbackWrapper(Object owner, ActivityCallbacks callbacks, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.callbacks = callbacks;
    }

    @Override
    public final void onFinish() {
        ActivityCallbacks callbacks = this.callbacks;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                AccountViewModel accountViewModel = (AccountViewModel) owner;
                accountViewModel.uiRunner.post(new UiTaskRunnable2(accountViewModel, (SignInListener) callbacks));
                return;
            default:
                ((UiRunner) owner).post(new ActionRunnable(callbacks, 2));
                return;
        }
    }

    @Override
    public final void onStart() {
        ActivityCallbacks callbacks = this.callbacks;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                AccountViewModel accountViewModel = (AccountViewModel) owner;
                // ResultRunnable takes 0 for start, and onStop passes 1.
                accountViewModel.uiRunner.post(new ResultRunnable(accountViewModel, (SignInListener) callbacks, 0));
                return;
            default:
                ((UiRunner) owner).post(new ActionRunnable(callbacks, 0));
                return;
        }
    }

    @Override
    public final void onStop() {
        ActivityCallbacks callbacks = this.callbacks;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                AccountViewModel accountViewModel = (AccountViewModel) owner;
                accountViewModel.uiRunner.post(new ResultRunnable(accountViewModel, (SignInListener) callbacks, 1));
                return;
            default:
                ((UiRunner) owner).post(new ActionRunnable(callbacks, 1));
                return;
        }
    }

    @Override
    public final void handleEvent(LinkSource model) {
        ActivityCallbacks callbacks = this.callbacks;
        Object owner = this.owner;
        switch (this.kind) {
            case 0:
                AccountViewModel accountViewModel = (AccountViewModel) owner;
                // The event model travels inside the posted task, with code 10 for kind 0 and code
                // 21 otherwise.
                accountViewModel.uiRunner.post(new UiTaskRunnable(accountViewModel, (SignInListener) callbacks, 10, model));
                return;
            default:
                ActionRunnable2 runnable = new ActionRunnable2(21, callbacks, model);
                ((UiRunner) owner).post(runnable);
                return;
        }
    }
}
