/*
 * Exposes an optional Intent that implementers supply, or null.
 */
package com.seldezo.ui

import android.content.Intent

interface IntentProvider {
    val intent: Intent?
}
