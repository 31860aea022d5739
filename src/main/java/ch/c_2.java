package ch;

import ah.g;

/**
 * The base of a compiled suspending method's state machine (see ContinuationImpl), under the
 * short name that some compiled code uses. Subclasses keep the resume label and the saved locals,
 * and re-enter their method from invokeSuspend.
 */
public abstract class c_2 extends kotlin.coroutines.jvm.internal.ContinuationImpl implements g {
    protected c_2(kotlin.coroutines.Continuation completion) {
        super(completion);
    }
}
