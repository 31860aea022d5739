package ne;

/**
 * The component of one activity: activity injectors and the bindings that an activity's screens share are installed in it.
 */
public interface a_2 extends dagger.hilt.android.components.ActivityComponent {
}
