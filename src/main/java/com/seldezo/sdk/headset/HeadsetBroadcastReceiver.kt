/*
 * Subclasses the AndroidX MediaButtonReceiver without adding any behaviour.
 */
package com.seldezo.sdk.headset

import androidx.media.session.MediaButtonReceiver

class HeadsetBroadcastReceiver: MediaButtonReceiver()
