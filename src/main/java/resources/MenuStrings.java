package resources;

/**
 * The ids of the menu items, as the menu item classes name them: those of
 * {@link app.resources.MenuStrings}, read through this class.
 */
public abstract class MenuStrings extends app.resources.MenuStrings {
}
