package ne;

/**
 * The component that outlives an activity's configuration changes; retained.RetainedComponent is this component.
 */
public interface b_2 extends dagger.hilt.android.components.ActivityRetainedComponent {
}
