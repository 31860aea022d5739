package pick;

import com.seldezo.ui.ImageSelector;

/** The file pick that is under way, kept so that a recreated pick activity can resume it. */
public final class PickState {
    /** The pick request that is waiting for its result, or null. */
    public static ImageSelector pending;

    private PickState() {
    }
}
