package com.airbnb.lottie;

/** The drawable that plays an animation, as the app's transform model names it: the served LottieDrawable. */
public class f0_2 extends LottieDrawable {
}
