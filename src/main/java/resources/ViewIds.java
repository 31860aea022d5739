package resources;

/**
 * The view ids as the screens of this package name them: the ids of
 * {@link app.resources.ViewIds}, read through this class.
 */
public abstract class ViewIds extends app.resources.ViewIds {
    public static final int onboarding_team_creation = R.layout.onboarding_team_creation;
}
