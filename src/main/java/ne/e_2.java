package ne;

/**
 * The component of one view: view injectors are installed in it.
 */
public interface e_2 extends dagger.hilt.android.components.ViewComponent {
}
