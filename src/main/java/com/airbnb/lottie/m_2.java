package com.airbnb.lottie;

/** A parsed animation as the app's composition cache and transform model name it: the served LottieComposition. */
public class m_2 extends LottieComposition {
}
