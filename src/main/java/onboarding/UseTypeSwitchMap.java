/*
 * Lookup table for switch statements over UseType, filled once at class load.
 */
package onboarding;

public /* synthetic */ abstract class UseTypeSwitchMap {
    public static final int[] $SwitchMap$onboarding$UseType;

    static {
        // Sized to UseType.values().length, so any entry beyond index 2 stays 0.
        int[] switchMap = new int[UseType.values().length];
        try {
            UseType useType = UseType.CollectingUseType;
            // Each block stores case numbers 1, 2 and 3 at indexes 0, 1 and 2. NoSuchFieldError is
            // swallowed so the table still loads.
            switchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            UseType useType = UseType.CollectingUseType;
            switchMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            UseType useType = UseType.CollectingUseType;
            switchMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$onboarding$UseType = switchMap;
    }
}
