/*
 * Wraps a Runnable as a no-argument a_2 action that runs it and returns m0_2.a. Kind 0 tolerates a
 * null runnable, while any other kind calls it directly.
 */
package app.core;

import com.skydoves.balloon.Balloon;

import nh.a_2;

import ug.m0_2;

public final class RunnableAction implements a_2 {
  public final int kind;
  public final Runnable runnable;

  public RunnableAction(Runnable runnable, int kind) {
    this.kind = kind;
    this.runnable = runnable;
  }

  @Override
  public final Object invoke() {
    switch (this.kind) {
      case 0:
        Runnable runnable = this.runnable;
        if (runnable != null) {
          runnable.run();
        }

        return m0_2.a;
      default:
        // Balloon.Builder.runIfReachedShowCounts's action: runs the runnable.
        this.runnable.run();
        return m0_2.a;
    }
  }
}
