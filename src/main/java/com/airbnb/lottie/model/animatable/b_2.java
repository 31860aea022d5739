/*
 * Keyframe value whose y0 wraps the inherited i_2 list in a new j_2.
 */
package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.animation.keyframe.j_2;

import java.util.List;

public final class b_2 extends g {
    @Override
    public final j_2 y0() {
        return new j_2((List) this.i_2);
    }


    public b_2(Object value, int kayframeType) {
        super(value, kayframeType);
    }
}
