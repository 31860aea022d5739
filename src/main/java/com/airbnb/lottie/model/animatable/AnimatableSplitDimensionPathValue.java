/*
 * Pairs two b_2 values, h and i, into one animatable value. J is true only when both report true,
 * and y0 builds a p_2 from each one's own y0 result. getKeyframes always throws, because the pair
 * has no single keyframe list.
 */
package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.animation.keyframe.p_2;

import java.util.List;

public final class AnimatableSplitDimensionPathValue implements f_2 {
    public final b_2 h;
    public final b_2 i;


    public AnimatableSplitDimensionPathValue(b_2 xValue, b_2 yValue) {
        this.h = xValue;
        this.i = yValue;
    }

    @Override
    public final List getKeyframes() {
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean J() {
        return this.h.J() && this.i.J();
    }

    @Override
    public final com.airbnb.lottie.animation.keyframe.f_2 y0() {
        return new p_2(this.h.y0(), this.i.y0());
    }
}
