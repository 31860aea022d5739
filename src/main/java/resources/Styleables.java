package resources;

/**
 * The styleable attribute arrays of the app's own views and the indexes into them: those of
 * {@link app.resources.ResourceIds}, read through this class.
 */
public abstract class Styleables extends app.resources.ResourceIds {
}
