package ne;

/**
 * The component of one running service: service injectors are installed in it.
 */
public interface d_2 extends dagger.hilt.android.components.ServiceComponent {
}
