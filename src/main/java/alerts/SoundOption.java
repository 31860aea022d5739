/*
 * Immutable base for a selectable sound: a display name, a resource path and an enabled flag, each
 * set once in the constructor. Fields may be null, as NoSoundOption.NONE shows.
 */
package alerts;

public abstract class SoundOption {
   public final boolean enabled;
   public final String displayName;
   public final String resourcePath;

   public SoundOption(String displayName, String resourcePath, boolean enabled) {
      this.enabled = enabled;
      this.displayName = displayName;
      this.resourcePath = resourcePath;
   }
}
