package com.seldezo.ui

import services.Services

/**
 * Runs a moment after the audio went idle: like a loss of audio focus, it pauses the message
 * that is playing. The application does not post it while a VOX message plays in the background.
 */
object IdleTask : Runnable {
    override fun run() {
        Services.messageController()?.pauseVoice()
    }
}
