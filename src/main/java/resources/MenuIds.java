package resources;

/**
 * The ids of menu items that a view model hands on as action codes: the view ids of
 * {@link app.resources.ViewIds}, read through this class.
 */
public abstract class MenuIds extends app.resources.ViewIds {
}
