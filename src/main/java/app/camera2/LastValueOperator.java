package app.camera2;

import com.seldezo.ui.camera.CameraCaptureActivity;

import java.util.HashSet;
import java.util.function.BinaryOperator;

/**
 * Keeps the second string; used as a merge function, the later value wins.
 */
public final class LastValueOperator implements BinaryOperator {
    @Override
    public final Object apply(Object first, Object second) {
        String firstValue = (String) first;
        String secondValue = (String) second;
        HashSet set = CameraCaptureActivity.pendingKills;
        return secondValue;
    }
}
