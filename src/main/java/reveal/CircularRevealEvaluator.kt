package reveal

import android.animation.TypeEvaluator
import circularreveal.RevealInfoEvaluator

/** The evaluators of circular reveal animations. */
object CircularRevealEvaluator {
    /** Interpolates between two reveal circles; it reuses one result object for every step. */
    @JvmField
    val CIRCULAR_REVEAL: TypeEvaluator<circularreveal.RevealInfo> = RevealInfoEvaluator.INSTANCE
}
