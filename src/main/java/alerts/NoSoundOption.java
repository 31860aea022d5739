/*
 * A SoundOption subtype with no behavior of its own. It also supplies NONE, a shared instance with
 * null name and path and enabled false.
 */
package alerts;

public final class NoSoundOption extends SoundOption {
   public static final NoSoundOption NONE = new NoSoundOption(null, null, false);

   public NoSoundOption(String displayName, String resourcePath, boolean enabled) {
      super(displayName, resourcePath, enabled);
   }
}
