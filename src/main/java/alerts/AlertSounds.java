/*
 * Holds a fixed table of built-in alert sounds keyed by asset path. Each entry maps to a
 * NotificationSound that pairs the same path with the string key for its display name. The table
 * is built once when the class initializes and is exposed through an untyped field, so callers
 * must cast it to a map.
 */
package alerts;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public abstract class AlertSounds {
   /**
    * Declared as Object, though it holds the Map returned by mapOf. That map keeps the entries in
    * the order of the array below.
    */
   public static final Object SOUNDS;

   static {
      // Each pair repeats the path as key and as the sound's own path, so a lookup by path returns
      // a sound whose path matches. Name keys are not unique: call_pending and incoming_busy both
      // use the bullhorn key, so two entries can show the same label.
      Pair[] sounds = new Pair[]{
         new Pair("snd/alert.wav", new NotificationSound("snd/alert.wav", "options_alerts_sounds_four_high_beeps")),
         new Pair("snd/call_accepted.wav", new NotificationSound("snd/call_accepted.wav", "options_alerts_sounds_chime_one")),
         new Pair("snd/call_ended.wav", new NotificationSound("snd/call_ended.wav", "options_alerts_sounds_bloop_one")),
         new Pair("snd/call_received.wav", new NotificationSound("snd/call_received.wav", "options_alerts_sounds_chime_two")),
         new Pair("snd/call_pending.wav", new NotificationSound("snd/call_pending.wav", "options_alerts_sounds_bullhorn")),
         new Pair("snd/channel_alert.wav", new NotificationSound("snd/channel_alert.wav", "options_alerts_sounds_four_low_beeps")),
         new Pair("snd/channel_texting.wav", new NotificationSound("snd/channel_texting.wav", "options_alerts_sounds_low_bell")),
         new Pair("snd/connection_found.wav", new NotificationSound("snd/connection_found.wav", "options_alerts_sounds_chime_three")),
         new Pair("snd/connection_lost.wav", new NotificationSound("snd/connection_lost.wav", "options_alerts_sounds_three_chirps")),
         new Pair("snd/default_contact_selected.wav", new NotificationSound("snd/default_contact_selected.wav", "options_alerts_sounds_bloop_two")),
         new Pair("snd/error.wav", new NotificationSound("snd/error.wav", "options_alerts_sounds_triple_beep_slow")),
         new Pair("snd/image.wav", new NotificationSound("snd/image.wav", "options_alerts_sounds_high_chirp")),
         new Pair("snd/incoming.wav", new NotificationSound("snd/incoming.wav", "options_alerts_sounds_double_beep")),
         new Pair("snd/incoming_busy.wav", new NotificationSound("snd/incoming_busy.wav", "options_alerts_sounds_bullhorn")),
         new Pair("snd/local_notification.wav", new NotificationSound("snd/local_notification.wav", "options_alerts_sounds_four_fast_beeps")),
         new Pair("snd/outgoing.wav", new NotificationSound("snd/outgoing.wav", "options_alerts_sounds_low_chirp")),
         new Pair("snd/over.wav", new NotificationSound("snd/over.wav", "options_alerts_sounds_beep")),
         new Pair("snd/pttup.wav", new NotificationSound("snd/pttup.wav", "options_alerts_sounds_dial_pad")),
         new Pair("snd/pttup_offline.wav", new NotificationSound("snd/pttup_offline.wav", "options_alerts_sounds_triple_beep_medium")),
         new Pair("snd/texting.wav", new NotificationSound("snd/texting.wav", "options_alerts_sounds_tin_can"))
      };
      // Built once in the static initializer. Adding or changing a sound means editing the array
      // above.
      SOUNDS = MapsKt.mapOf(sounds);
   }
}
