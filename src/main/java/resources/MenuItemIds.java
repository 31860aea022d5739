package resources;

/**
 * The ids of the options menu items (options, developer, exit): the view ids of
 * {@link app.resources.ViewIds}, read through this class.
 */
public abstract class MenuItemIds extends app.resources.ViewIds {
}
