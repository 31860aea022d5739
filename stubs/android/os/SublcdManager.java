// Stand-in for a device's SublcdManager (android.os, a vendor system service that android-all does
// not hold): the secondary LCD is not rebuilt. No such service is registered, so
// getSystemService("sublcd") gives null; the manager only keeps what would be on the screen.
package android.os;

import android.content.Context;

public class SublcdManager {
    private final StringBuilder mContent = new StringBuilder();
    private boolean mRegistered;

    public void registerEvent(Context context) {
        mRegistered = true;
    }

    public void unregisterEvent(Context context) {
        mRegistered = false;
    }

    /** Clears the content area; flush also clears the screen when true. */
    public void clearContentArea(Context context, boolean flush) {
        mContent.setLength(0);
    }

    public void drawText(Context context, int x, int y, int width, int height, int textSize, String text,
            int color, int align, int flush) {
        mContent.append(text);
    }

    public void flush(Context context) {
    }

    /** The text drawn since the content area was last cleared. */
    public String getContent() {
        return mContent.toString();
    }
}
