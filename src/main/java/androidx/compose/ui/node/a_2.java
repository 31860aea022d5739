package androidx.compose.ui.node;

import android.hardware.Camera;

import com.seldezo.ui.viewpager.ItemInfo;

import java.util.Comparator;

/**
 * The app's shared comparator; the variant picks what it orders: 6 orders pager pages by position,
 * 10 orders camera preview sizes by area, largest first.
 */
public final class a_2 implements Comparator {
    public final int variant;

    public a_2(int variant) {
        this.variant = variant;
    }

    @Override
    public int compare(Object a, Object b) {
        if (variant == 10) {
            Camera.Size sa = (Camera.Size) a;
            Camera.Size sb = (Camera.Size) b;
            return Integer.compare(sb.width * sb.height, sa.width * sa.height);
        }
        return Integer.compare(((ItemInfo) a).position, ((ItemInfo) b).position);
    }
}
