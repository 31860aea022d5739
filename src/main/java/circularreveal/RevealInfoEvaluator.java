/*
 * Interpolates RevealInfo center x, center y and radius independently with Interpolation.lerp at
 * the animation fraction.
 */
package circularreveal;

import android.animation.TypeEvaluator;

import androidx.annotation.NonNull;

import app.grpc.Interpolation;

/**
 * This evaluator can be used to perform type interpolation between {@link RevealInfo} objects.
 */
public final class RevealInfoEvaluator implements TypeEvaluator<RevealInfo> {

    @NonNull
    public final RevealInfo result = new RevealInfo();

    @NonNull
    public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();

    @NonNull
    @Override
    public RevealInfo evaluate(float fraction, @NonNull RevealInfo startValue, @NonNull RevealInfo endValue) {
        float centerX = Interpolation.lerp(startValue.centerX, endValue.centerX, fraction);
        float centerY = Interpolation.lerp(startValue.centerY, endValue.centerY, fraction);
        float radius = Interpolation.lerp(startValue.radius, endValue.radius, fraction);
        // Values land in the one shared result object, so every call returns the same RevealInfo
        // and overwrites the last one; callers that keep a value must copy it.
        result.centerX = centerX;
        result.centerY = centerY;
        result.radius = radius;
        return result;
    }
}
