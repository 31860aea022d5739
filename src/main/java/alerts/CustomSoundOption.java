/*
 * A SoundOption subtype with no fields or behavior of its own, so only its type sets it apart.
 */
package alerts;

public final class CustomSoundOption extends SoundOption {
   public CustomSoundOption(String displayName, String resourcePath, boolean enabled) {
      super(displayName, resourcePath, enabled);
   }
}
