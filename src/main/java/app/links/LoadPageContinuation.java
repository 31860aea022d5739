/*
 * Two-argument suspend lambda that finds the link spans of one page, carrying the page name and
 * number it was built with into every copy it creates.
 */
package app.links;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class LoadPageContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String pageName;
    public final int pageNumber;

    public LoadPageContinuation(String pageName, int pageNumber, Continuation completion) {
        super(2, completion);
        this.pageName = pageName;
        this.pageNumber = pageNumber;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        // Each start gets a fresh instance with the same page name and number, bound to the new
        // completion.
        return new LoadPageContinuation(this.pageName, this.pageNumber, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // The first argument must be a CoroutineScope or the cast throws; it is not stored.
        return ((LoadPageContinuation) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here, before any work is done.
        ResultKt.throwOnFailure(result);
        Character[] characters = TextSegmenter.Companion.getSENTENCE_END_CHARS();
        // The spans come from one direct call and are returned as they are, so this body never
        // reports a suspension.
        return TextSegmenter.findLinkSpans(this.pageNumber, this.pageName);
    }
}
