/*
 * Runnable whose action is chosen by type, with the target and payload fields as its two operands.
 * Types 1 and 3 resume a coroutine handle with Unit, and any type above 5 resumes a Waiter. Type 4
 * passes an event to a sink, and type 2 starts a voice recorder. Type 0 is the wrapper WeakHandler
 * installs in a message: payload holds a weak owner reference and target holds the original
 * callback. Type 5 drains a Cancelable's task queue.
 */
package app.chat;

import app.coroutines.ContactUpdateListener;
import app.coroutines.ExceptionHandlers;
import app.coroutines.ResumeHandle;
import app.dispatch.Dispatchers;
import app.event.Event;
import app.session.AudioRouteController;
import app.session.OutgoingVoiceMessage;
import app.sinks.EventSink;
import app.sync.WaitQueue;
import app.sync.Waiter;
import app.workers.Cancelable;

import java.lang.ref.WeakReference;

import runtime.Unit;

public final class TaskRunnable implements Runnable {
    public final int type;
    public Object target;
    public Object payload;

    public TaskRunnable(final int type, final Object target, final Object payload) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Java picks this overload when the third argument is statically a Runnable, so that argument
     * lands in target, not payload.
     */
    public TaskRunnable(final int type, final Object payload, final Runnable target) {
        this.type = type;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Leaves target and payload null; WeakHandler fills them in after construction.
     */
    public TaskRunnable() {
        this.type = 0;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                // If the owner is still reachable the callback is handed to it; otherwise it runs
                // here, and any Throwable it raises is dropped.
                MessageTarget value = (MessageTarget) ((WeakReference) this.payload).get();
                if (value != null) {
                    value.postRunnable((Runnable) this.target);
                }
                else {
                    try {
                        ((Runnable) this.target).run();
                    }
                    catch (Throwable t) {}
                }
                // Clearing target releases the callback once it has been posted or run.
                this.target = null;
                return;
            }
            case 1: {
                final Unit unit = Unit.INSTANCE;
                final ContactUpdateListener contactUpdateListener = (ContactUpdateListener) this.target;
                ((ResumeHandle) this.payload).resumeOn(contactUpdateListener, unit);
                return;
            }
            case 2: {
                synchronized (this) {
                    final OutgoingVoiceMessage outgoingVoiceMessage = (OutgoingVoiceMessage) this.target;
                    // Only a message still current on the controller is started, and the check is
                    // made while holding this runnable's lock.
                    if (outgoingVoiceMessage == ((AudioRouteController) this.payload).currentMessage) {
                        outgoingVoiceMessage.startRecorder();
                    }
                }
                return;
            }
            case 3: {
                final Unit unit = Unit.INSTANCE;
                ((ResumeHandle) this.target).resumeOn((ContactUpdateListener) this.payload, unit);
                return;
            }
            case 4: {
                ((EventSink) this.payload).accept((Event) this.target);
                return;
            }
            case 5: {
                // Run queued tasks; after 16 in a row, hand back to the dispatcher if it wants to dispatch
                int count = 0;
                Cancelable cancelable;
                // Example: with 20 queued tasks the loop runs 16, then carries on only while
                // isDispatchNeeded returns false. Once it returns true, the remaining tasks are
                // handed back through dispatch with this runnable.
                do {
                    try {
                        ((Runnable) this.target).run();
                    }
                    catch (Throwable t) {
                        // A failing task is reported to the exception handlers, and the loop moves
                        // on to the next task.
                        ExceptionHandlers.handle(Dispatchers.EMPTY, t);
                    }
                    cancelable = (Cancelable) this.payload;
                    final Runnable next = cancelable.nextTask();
                    // A null next task means the queue is empty, so the runnable stops without
                    // dispatching again.
                    if (next == null) {
                        return;
                    }
                    this.target = next;
                } while (++count < 16 || !cancelable.dispatcher.isDispatchNeeded(cancelable));
                cancelable.dispatcher.dispatch(cancelable, this);
                return;
            }
            default: {
                final Unit unit = Unit.INSTANCE;
                ((Waiter) this.target).resume((WaitQueue) this.payload, unit);
                return;
            }
        }
    }
}
