/*
 * Supplies, on each read, a new intent opening AllowAnonymousListenersInfoActivity from the stored
 * context.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent

class AllowAnonymousIntentProvider(val appContext: Context) : IntentProvider {

    override val intent: Intent?
        get() = Intent(appContext, AllowAnonymousListenersInfoActivity::class.java)
}
