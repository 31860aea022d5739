package resources;

/**
 * The ids of the widgets that the onboarding screens look up: the view ids of
 * {@link app.resources.ViewIds}, and those of the onboarding layouts, read through this class.
 */
public abstract class WidgetIds extends app.resources.ViewIds {
    public static final int input_creator_name = R.id.input_creator_name;
    public static final int input_email = R.id.input_email;
    public static final int input_team_name = R.id.input_team_name;
    public static final int submit_button = R.id.submit_button;
}
