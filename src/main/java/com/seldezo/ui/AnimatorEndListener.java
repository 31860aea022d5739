/*
 * Routes an animator's end and cancel events to two deferred actions. On end it removes every
 * listener from endAnimator and runs onEnd. On cancel it does the same with cancelAnimator and
 * onCancel. The listeners are removed before each action runs.
 */
package com.seldezo.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;

public final class AnimatorEndListener
  implements Animator.AnimatorListener
{
  public final ValueAnimator cancelAnimator;
  public final DeferredAction2 onCancel;
  public final DeferredAction2 onEnd;
  public final ValueAnimator endAnimator;
  
  public AnimatorEndListener(ValueAnimator endAnimator, DeferredAction2 onEnd, ValueAnimator cancelAnimator, DeferredAction2 onCancel)
  {
    this.endAnimator = endAnimator;
    this.onEnd = onEnd;
    this.cancelAnimator = cancelAnimator;
    this.onCancel = onCancel;
  }
  
  @Override
  public void onAnimationCancel(Animator animator)
  {
    cancelAnimator.removeAllListeners();
    onCancel.invoke();
  }
  
  @Override
  public void onAnimationEnd(Animator animator)
  {
    endAnimator.removeAllListeners();
    onEnd.invoke();
  }
  
  /**
   * Start and repeat events need no action.
   */
  @Override
  public void onAnimationRepeat(Animator animator) {}
  
  @Override
  public void onAnimationStart(Animator animator) {}
}
