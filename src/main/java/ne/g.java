package ne;

/**
 * The component of a view that a fragment hosts.
 */
public interface g extends dagger.hilt.android.components.ViewWithFragmentComponent {
}
