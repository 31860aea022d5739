package app.ui;

/** View ids that several layouts share; the same ids as {@link ViewIds}. */
public abstract class SharedViewIds {
    public static int toolbar = ViewIds.toolbar;
}
