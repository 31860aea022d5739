/*
 * A SoundOption subtype with no fields or behavior of its own, so only its type sets it apart.
 */
package alerts;

public final class DefaultSoundOption extends SoundOption {
   public DefaultSoundOption(String displayName, String resourcePath, boolean enabled) {
      super(displayName, resourcePath, enabled);
   }
}
