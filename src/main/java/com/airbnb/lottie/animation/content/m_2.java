package com.airbnb.lottie.animation.content;

/** Content that changes the contents drawn with it (a transform), as the app's transform model names it: the served ModifierContent. */
public interface m_2 extends ModifierContent {
}
