package te;

/**
 * The supplier of the application component that Hilt's application component manager asks for
 * the component (get).
 */
public interface i extends dagger.hilt.android.internal.managers.ComponentSupplier {
}
