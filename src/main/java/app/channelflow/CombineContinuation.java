/*
 * Holds three combining steps in one class, chosen by kind: kind 1 joins an AccountListener with a
 * stored AssistantStateSource through avatarInfo, kind 0 returns a Pair of two ApiResult values,
 * and any other kind merges two sets. invoke casts its three arguments, builds a fresh instance
 * that carries them in first and second, and runs invokeSuspend on that instance at once. The
 * instance that receives invoke is therefore never changed by it.
 */
package app.channelflow;

import app.account3.AccountListener;
import app.availability.ApiResult;
import app.chat.ChatItem;
import app.history3.AssistantStateSource;
import kotlin.collections.SetsKt;
import ug.m0_2;

import java.util.Set;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class CombineContinuation extends ch.k implements nh.q_2<Object, Object, Object, Object> {
  public final int kind;
  public Object second;
  public Object first;

  public CombineContinuation(AssistantStateSource source, ah.g completion) {
    super(3, completion);
    kind = 1;
    this.second = source;
  }

  public CombineContinuation(int arity, int kind, ah.g completion) {
    super(arity, completion);
    this.kind = kind;
  }

  /** A fresh instance of the same kind, with the given value as its first. */
  @Override
  public final ah.g create(Object value, ah.g completion) {
    // Only kind 1 carries the stored source into the copy; for other kinds the copy's second stays
    // null until something sets it.
    CombineContinuation copy = kind == 1
        ? new CombineContinuation((AssistantStateSource) second, completion)
        : new CombineContinuation(3, kind, completion);
    copy.first = value;
    return copy;
  }

  @Override
  public final Object invoke(Object a, Object b, Object c) {
    // Java matches case labels regardless of their order, so kinds 0 and 1 reach their own cases
    // and any other value, such as 2, takes default.
    switch (kind) {
      case 1: {
        ChatItem chatItem = (ChatItem) a;
        var continuation = (AccountListener) b;
        ah.g completion = (ah.g) c;
        var result = new CombineContinuation(((AssistantStateSource) second), completion);
        result.first = continuation;
        return result.invokeSuspend(m0_2.a);
      }
      default: {
        Set first = (Set) a;
        Set second = (Set) b;
        ah.g completion = (ah.g) c;
        var result = new CombineContinuation(3, 2, completion);
        result.first = first;
        result.second = second;
        return result.invokeSuspend(m0_2.a);
      }
      case 0: {
        ApiResult first = (ApiResult) a;
        ApiResult second = (ApiResult) b;
        ah.g completion = (ah.g) c;
        var result = new CombineContinuation(3, 0, completion);
        result.first = first;
        result.second = second;
        return result.invokeSuspend(m0_2.a);
      }
    }
  }

  @Override
  public final Object invokeSuspend(Object $result) {
    switch (kind) {
      case 1: {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // throwOnFailure rethrows the exception if the resumed result holds a failure, so no field
        // is read on a failed resume.
        kotlin.ResultKt.throwOnFailure($result);
        // Extract the two members that we want to combine
        AccountListener avatar = (AccountListener) this.first;
        AssistantStateSource name = (AssistantStateSource) this.second;
        return AssistantStateSource.avatarInfo(name, avatar);
      }
      default: {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // Extract the two sets and combine them
        Set firstSet = (Set) this.first;
        Set secondSet = (Set) this.second;
        // The merged set keeps each element once, with the first set's elements first; e.g. {a, b}
        // plus {b, c} gives {a, b, c}.
        return SetsKt.plus(firstSet, (Iterable) secondSet);
      }
      case 0: {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        // Extract the two members that we want to combine
        ApiResult allowedResult = (ApiResult) this.first;
        ApiResult errorResult = (ApiResult) this.second;
        return new kotlin.Pair(allowedResult, errorResult);
      }
    }
  }
}
