/*
 * Reacts to audio focus changes for one FileStream by posting a dispatcher task for that stream to
 * the UI runner of the BluetoothAudioRouter kept in its path field; gains and permanent loss are
 * ignored.
 */
package com.seldezo.ui;

import android.media.AudioManager;

import app.callbacks.RunnableDispatcher;
import app.core.BluetoothAudioRouter;
import app.core.FileStream;

public final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	public final FileStream activity;

	public AudioFocusListener(FileStream fileStream) {
		this.activity = fileStream;
	}

	@Override
	public final void onAudioFocusChange(int focusChange) {
		FileStream fileStream = this.activity;
		// getClass() serves only as a null check on the stream.
		fileStream.getClass();
		// Transient loss of focus, with or without ducking
		if (focusChange == -3 || focusChange == -2) {
			BluetoothAudioRouter bluetoothAudioRouter = (BluetoothAudioRouter) fileStream.path;
			bluetoothAudioRouter.uiRunner.post(new RunnableDispatcher(fileStream, 8));
		}
	}
}
