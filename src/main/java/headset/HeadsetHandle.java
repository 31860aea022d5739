/*
 * Adds no members; any HeadsetHandle is simply a HeadsetControl.
 */
package headset;

public interface HeadsetHandle extends HeadsetControl {
}
