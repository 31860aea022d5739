/*
 * Table that maps TaskStatus ordinals 0 and 1 to switch cases 1 and 2; every other ordinal keeps
 * 0.
 */
package app.dispatch4;

import app.tasks.TaskStatus;

public abstract class TaskStatusSwitchMap {
    public static final int[] $SwitchMap$app$tasks$TaskStatus;

    static {
        final int[] iArr = new int[TaskStatus.values().length];
        // Each entry sits in its own try, so a NoSuchFieldError leaves that slot at 0 instead of
        // failing class setup.
        try {
            TaskStatus status = TaskStatus.TAKEN;
            iArr[0] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            TaskStatus status = TaskStatus.TAKEN;
            iArr[1] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        $SwitchMap$app$tasks$TaskStatus = iArr;
    }
}
