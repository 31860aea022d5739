/*
 * Resolves two strings to the second one. Used as a merge function, it lets the later value win
 * over the earlier.
 */
package app.camera2;

import com.seldezo.ui.camera.CameraCaptureActivity;

import java.util.HashSet;
import java.util.function.BinaryOperator;

public final class LastValueOperator implements BinaryOperator<String> {
    @Override
    public final String apply(String first, String second) {
        String firstValue = first;
        String secondValue = second;
        HashSet set = CameraCaptureActivity.pendingInstanceIds;
        return secondValue;
    }
}
