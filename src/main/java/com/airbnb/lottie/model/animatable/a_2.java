/*
 * Keyframe value whose y0 picks which animation class to build from the type code j fixed at
 * construction. The list passed in goes to the superclass with 0 as its second argument, and y0
 * reads it back as i_2.
 */
package com.airbnb.lottie.model.animatable;

import com.airbnb.lottie.animation.keyframe.k;
import com.airbnb.lottie.animation.keyframe.o_2;

import java.util.List;

public final class a_2 extends g {
    public final int j;


    public a_2(List list, int type) {
        super(list, 0);
        this.j = type;
    }

    @Override
    public final com.airbnb.lottie.animation.keyframe.f_2 y0() {
        // Codes 0 and 2 give g with modes 0 and 1, codes 1, 3 and 4 give k with modes 0, 1 and 2,
        // and 5 gives o_2. Any other code, negatives included, falls through to g with mode 2.
        switch (this.j) {
            case 0:
                return new com.airbnb.lottie.animation.keyframe.g((List) this.i_2, 0);
            case 1:
                return new k((List) this.i_2, 0);
            case 2:
                return new com.airbnb.lottie.animation.keyframe.g((List) this.i_2, 1);
            case 3:
                return new k((List) this.i_2, 1);
            case 4:
                return new k((List) this.i_2, 2);
            case 5:
                return new o_2((List) this.i_2);
            default:
                return new com.airbnb.lottie.animation.keyframe.g((List) this.i_2, 2);
        }
    }
}
