package ze;

/**
 * The application-wide (singleton) component: modules and entry points that live as long as the app are installed in it.
 */
public interface a_2 {
}
