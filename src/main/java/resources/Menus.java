package resources;

/**
 * The menu resources that the sign-up screens inflate (signin, signup): those of
 * {@link app.resources.AuthIds}, read through this class.
 */
public abstract class Menus extends app.resources.AuthIds {
}
