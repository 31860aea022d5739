package res;

/**
 * The view ids as the activities of this package name them: the ids of
 * {@link app.resources.ViewIds}, read through this class.
 */
public abstract class ViewIds extends app.resources.ViewIds {
}
