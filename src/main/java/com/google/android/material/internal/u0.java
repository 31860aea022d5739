package com.google.android.material.internal;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.view.WindowInsetsCompat;

/**
 * Applies window insets to a view, given the relative padding that the view had before any inset
 * was applied; returns the insets that are left.
 */
public interface u0 {
    @NonNull
    WindowInsetsCompat c(@NonNull View view, @NonNull WindowInsetsCompat insets, @NonNull ViewUtils.RelativePadding initialPadding);
}
