/*
 * Empty package-private interface, limited to library scope by its annotation.
 */
package com.airbnb.lottie.model.animatable;

import androidx.annotation.RestrictTo;

@RestrictTo({RestrictTo.Scope.LIBRARY})
interface h {
}
