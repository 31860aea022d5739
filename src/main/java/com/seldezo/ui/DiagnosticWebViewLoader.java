/*
 * Coroutine body that shows a saved file in the DiagnosticInfoActivity web view. create copies the
 * captured activity and path into a fresh instance for each start. invoke builds one and runs
 * invokeSuspend at once, returning Unit. The body never suspends: it rethrows a failed result,
 * then loads the file only if the activity is still active and the view exists.
 */
package com.seldezo.ui;

import android.webkit.WebView;

import app.dispatch.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlinx.coroutines.CoroutineScope;
import app.kotlin_result.AppUtils;
import nh.Function2;
import ug.Unit;
import app.resources.ViewIds;

public final class DiagnosticWebViewLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DiagnosticInfoActivity activity;
    public final String filePath;

    public DiagnosticWebViewLoader(DiagnosticInfoActivity activity, String filePath, kotlin.coroutines.Continuation<Object> completion) {
        super(2, completion);
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation completion) {
        return new DiagnosticWebViewLoader(this.activity, this.filePath, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DiagnosticWebViewLoader diagnosticWebViewLoader = (DiagnosticWebViewLoader) create((CoroutineScope) scope, (kotlin.coroutines.Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        diagnosticWebViewLoader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils.throwIfFailure(result);
        // An inactive activity or a missing web view skips the load quietly, and Unit is still
        // returned.
        if (this.activity.isActive()) {
            WebView webView = (WebView) this.activity.findViewById(ViewIds.web_view);
            if (webView != null) {
                webView.loadUrl("file://" + this.filePath);
            }
        }
        return Unit.INSTANCE;
    }
}
