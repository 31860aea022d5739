/*
 * Holds the resource id of the silent clip that the classic connect path plays.
 */
package headset;

public abstract class AudioResources {
    public static int silence750msmed = 2131886402;
}
