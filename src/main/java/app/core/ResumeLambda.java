/*
 * Coroutine body that, when run, calls handler.invoke once and returns m0_2.a rather than the
 * suspended marker. invoke builds a fresh instance through create and runs invokeSuspend directly,
 * so each call triggers the handler once. The failure check on the passed result comes first, so a
 * failed result throws before the handler runs.
 */
package app.core;

import ah.g;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import ch.k;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import nh.p_2;

import ug.m0_2;

public final class ResumeLambda extends k implements p_2<Object, Object, Object> {
  public final ButtonHandler handler;

  public ResumeLambda(ButtonHandler handler, g completion) {
    super(2, completion);
    this.handler = handler;
  }

  @Override
  public final g create(Object value, g completion) {
    return new ResumeLambda(this.handler, completion);
  }

  @Override
  public final Object invoke(Object scope, Object continuation) {
    ResumeLambda lambda = (ResumeLambda) this.create((CoroutineScope) scope, g.of((kotlin.coroutines.Continuation) continuation));
    m0_2 unit = m0_2.a;
    lambda.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    ResultKt.throwOnFailure(result);
    this.handler.invoke();
    return m0_2.a;
  }
}
