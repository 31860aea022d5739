/*
 * Acts as the per-target content of an animated transition and is called with the scope, the
 * target value and a composer, though the scope is not read. Each step type is composed in its own
 * replaceable group with a fixed key, so the composer can tell the two branches apart when the
 * target changes.
 */
package onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import introsteps.IntroStep
import introsteps.PrimaryStep
import introsteps.SecondaryStep

/**
 * Content for intro transitions: kind 0 renders the target step, other kinds render nothing.
 */
class IntroTransitionLambda(val kind: Int) : (AnimatedContentScope, Any?, Composer, Int) -> Unit {
  override fun invoke(scope: AnimatedContentScope, target: Any?, composer: Composer, changed: Int) {
    if (kind == 0) {
      val state = target as IntroStep
      when (state) {
        is PrimaryStep -> {
          composer.startReplaceableGroup(337677472)
          // The step content gets only the step's value and 0 as its changed flags.
          PrimaryStepContent(state.value, composer, 0)
          composer.endReplaceableGroup()
        }
        is SecondaryStep -> {
          composer.startReplaceableGroup(337790374)
          SecondaryStepContent(state.value, composer, 0)
          composer.endReplaceableGroup()
        }
        else -> {
          // A target that is neither step still opens and closes a group before throwing, and a
          // target that is not an IntroStep fails earlier, at the cast.
          composer.startReplaceableGroup(426532544)
          composer.endReplaceableGroup()
          throw NoWhenBranchMatchedException()
        }
      }
    }
  }

  companion object {
    @JvmField
    val STEP_CONTENT = IntroTransitionLambda(0)

    @JvmField
    val EMPTY_CONTENT = IntroTransitionLambda(1)
  }
}
