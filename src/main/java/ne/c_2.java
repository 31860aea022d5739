package ne;

/**
 * The component of one fragment: fragment injectors are installed in it.
 */
public interface c_2 extends dagger.hilt.android.components.FragmentComponent {
}
