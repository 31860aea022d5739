/*
 * Runs as a two-argument suspend lambda. invoke builds a fresh copy through create and runs
 * invokeSuspend straight away. That call builds a row's text info from the captured fields and
 * then launches a separate main-thread coroutine that hands the info to the callback. The fields
 * are set once in the constructor and only read afterwards.
 */
package app.history4;

import app.coroutines.CoroutineLauncher;
import app.coroutines.Dispatchers;
import app.coroutines.ScopeUtils;
import app.dispatch.Continuation2;
import app.functions.ComposableFunction2;
import app.history5.BaseEntry;
import app.kotlin_result.AppUtils;
import app.lambdas.SuspendLambda;
import app.localization.LocalizedStrings;

import com.seldezo.ui.UiCallback;

import kotlin.Unit;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that prepares a history row's text off the UI thread: building the item splits
 * the message's links once and keeps them on the entry, and the finished text info is handed to
 * the callback on the main thread.
 */
public final class HistoryTextLoader extends SuspendLambda implements ComposableFunction2 {
    public final String primaryText;
    public final boolean primaryFlag;
    public final String secondaryText;
    public final BaseEntry entry;
    public final boolean secondaryFlag;
    public final LocalizedStrings strings;
    public final UiCallback callback;

    public HistoryTextLoader(String primaryText, boolean primaryFlag, String secondaryText, BaseEntry entry, boolean secondaryFlag, LocalizedStrings strings, UiCallback callback, Continuation2 continuation) {
        // The 2 matches the two arguments that invoke receives: a scope and a continuation.
        super(2, continuation);
        this.primaryText = primaryText;
        this.primaryFlag = primaryFlag;
        this.secondaryText = secondaryText;
        this.entry = entry;
        this.secondaryFlag = secondaryFlag;
        this.strings = strings;
        this.callback = callback;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Checks the value the coroutine resumed with before doing any work.
        AppUtils.throwIfFailure(obj);
        // The cast expects buildItem to return HistoryListItemTextInfo, and any other result
        // throws ClassCastException.
        HistoryListItemTextInfo info = (HistoryListItemTextInfo) HistoryTextBuilder.INSTANCE.buildItem(primaryText, primaryFlag, secondaryText, entry, null, false, secondaryFlag, strings, new HistoryMessageFormatter(1));
        CoroutineDispatcher main = Dispatchers.Main;
        // The callback runs in a new scope on Main, so this body returns without waiting for it.
        CoroutineLauncher.launch(ScopeUtils.createScope(main), main, null, new InvokeCallbackCoroutine(callback, info, null), 2);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        // Copies all seven captured fields, so the new instance builds from the same inputs with
        // its own continuation.
        return new HistoryTextLoader(primaryText, primaryFlag, secondaryText, entry, secondaryFlag, strings, callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // A non-scope first argument fails this cast.
        HistoryTextLoader loader = (HistoryTextLoader) create((CoroutineScope) obj, (Continuation2) continuation);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }
}
