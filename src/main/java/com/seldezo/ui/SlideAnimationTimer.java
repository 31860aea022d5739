/*
 * Animates a SlidingLinearLayout's main size in 10 ms ticks. It ends by hiding the layout or
 * restoring its normal size. Each callback first checks that it is still the layout's current
 * timer, so a newer animation can take over.
 */
package com.seldezo.ui;

import android.os.CountDownTimer;
import android.view.animation.DecelerateInterpolator;

public final class SlideAnimationTimer extends CountDownTimer
{
  public final DecelerateInterpolator interpolator = new DecelerateInterpolator(2.0F);
  public final SlidingLinearLayout layout;
  public final boolean reverse;
  
  public SlideAnimationTimer(SlidingLinearLayout layout, long duration, boolean reverse)
  {
    super(duration, 10L);
    this.layout = layout;
    this.reverse = reverse;
  }
  
  @Override
  public void onFinish()
  {
    SlidingLinearLayout slidingLayout = layout;
    // A replaced timer ends silently, leaving the layout and its flags to the newer one.
    if (slidingLayout.animationTimer != this) {
      return;
    }
    slidingLayout.animationTimer = null;
    if (!reverse)
    {
      SlidingLinearLayout.setGone(slidingLayout);
    }
    else
    {
      int i;
      if (slidingLayout.vertical) {
        i = slidingLayout.normalHeight;
      } else {
        i = slidingLayout.normalWidth;
      }
      slidingLayout.setPrimarySize(i);
    }
    slidingLayout.animatingShow = false;
    slidingLayout.animatingHide = false;
  }
  
  @Override
  public void onTick(long millisUntilFinished)
  {
    if (layout.animationTimer != this) {
      return;
    }
    DecelerateInterpolator decelerateInterpolator = interpolator;
    SlidingLinearLayout slidingLayout = layout;
    int duration = slidingLayout.duration;
    // Progress is measured against the layout's duration and then decelerated. For example, with
    // duration 300 and 150 ms left, the raw value 0.5 becomes 1-(0.5)^4 = 0.9375. With a saved
    // size of 200, showing gives 187 and hiding gives 12.
    float f = decelerateInterpolator.getInterpolation((float)(duration - millisUntilFinished) / duration);
    int i;
    if (slidingLayout.vertical) {
      i = slidingLayout.savedHeight;
    } else {
      i = slidingLayout.savedWidth;
    }
    if (!slidingLayout.animatingShow) {
      f = 1.0F - f;
    }
    slidingLayout.setPrimarySize((int)(f * i));
  }
}
