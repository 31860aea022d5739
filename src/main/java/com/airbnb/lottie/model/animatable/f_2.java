/*
 * Contract for animatable values: y0 builds a keyframe f_2, getKeyframes lists keyframes, and J
 * reports a flag.
 */
package com.airbnb.lottie.model.animatable;

import java.util.List;

public interface f_2<K, A> {

    public abstract com.airbnb.lottie.animation.keyframe.f_2 y0();

    public abstract List<decipher.Keyframe> getKeyframes();

    public abstract boolean J();

}
