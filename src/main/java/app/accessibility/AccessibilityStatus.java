package app.accessibility;

/** Tells whether the user runs an accessibility service that explores by touch. */
public interface AccessibilityStatus {
    boolean isEnabled();
}
