package retained;

/**
 * The component that outlives configuration changes of an activity: it holds what the activity's
 * components share across their recreations.
 */
public interface RetainedComponent {
}
