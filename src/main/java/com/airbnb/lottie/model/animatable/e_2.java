/*
 * Bundles nine animatable parts: a KeyframeList, an f_2, two a_2 values and five b_2 values. Its a
 * method always returns null, so it yields no c_2 content of its own. The no-argument constructor
 * leaves every part null, and j starts false.
 */
package com.airbnb.lottie.model.animatable;

import app.core.KeyframeList;

import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.animation.content.ModifierContent;

public final class e_2 implements ModifierContent, com.airbnb.lottie.model.content.b_2 {
    public final KeyframeList a;
    public final f_2 b;
    public final a_2 c;
    public final b_2 d;
    public final a_2 e;
    public final b_2 h;
    public final b_2 i;
    public final b_2 f;
    public final b_2 g;
    public boolean j = false;


    public e_2() {
        this(null, null, null, null, null, null, null, null, null);
    }

    @Override
    public final com.airbnb.lottie.animation.content.c_2 a(LottieDrawable drawable, com.airbnb.lottie.LottieComposition c,
            com.airbnb.lottie.model.layer.b_2 model) {
        return null;
    }

    /**
     * The sixth and seventh arguments land in h and i and the eighth and ninth in f and g, so
     * field letters do not follow argument order.
     */
    public e_2(KeyframeList anchorPoint, f_2 position, a_2 scale, b_2 rotation, a_2 skew, b_2 startOpacity, b_2 skewAngle, b_2 endOpacity, b_2 opacity) {
        this.a = anchorPoint;
        this.b = position;
        this.c = scale;
        this.d = rotation;
        this.e = skew;
        this.h = startOpacity;
        this.i = skewAngle;
        this.f = endOpacity;
        this.g = opacity;
    }
}
