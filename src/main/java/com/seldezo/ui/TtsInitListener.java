/*
 * Completes a deferred speech request once the TextToSpeech engine reports its init status. All of
 * the work runs under the player's ttsLock. On failure it logs, clears the player's engine and
 * reports failure. On success it marks the player ready, speaks the stored text with its params
 * and reports the result of speak.
 */
package com.seldezo.ui;

import android.os.Bundle;
import android.speech.tts.TextToSpeech;

import app.ui.ResultCallback2;

public final class TtsInitListener implements TextToSpeech.OnInitListener
{
    public final String text;
    public final Bundle params;
    public final ResultCallback2 callback;
    public final AlertPlayer owner;

  public TtsInitListener(AlertPlayer owner, ResultCallback2 callback, String text, Bundle params)
  {
      this.owner = owner;
      this.callback = callback;
      this.text = text;
      this.params = params;
  }
  
  @Override
  public void onInit(int result)
  {
    AlertPlayer player = owner;
    ResultCallback2 resultCallback = callback;
    String speechText = text;
    Bundle speechParams = params;
      synchronized (player.ttsLock)
      {
          // Any status other than 0 (TextToSpeech.SUCCESS) counts as failure. The callback is
          // optional on both paths.
          if (result != 0){
              player.settings.error("(ALRT) Error initializing TextToSpeech");
              player.tts = null;
              if (resultCallback != null) {
                  resultCallback.onFailure();
              }
              return;
          }
          player.ttsReady = true;
          // Queue mode 0 is QUEUE_FLUSH, which drops anything already queued. A returned 0 means
          // the utterance was queued, not that it has been spoken.
          result = player.tts.speak(speechText, 0, speechParams, null);
          if (resultCallback != null) {
              if (result != 0)
                  resultCallback.onFailure();
              else
                  resultCallback.onSuccess();
          }

      }
  }
}
