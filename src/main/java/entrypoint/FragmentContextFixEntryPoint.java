package entrypoint;

import dagger.hilt.android.flags.FragmentGetContextFix;

import java.util.Set;

/**
 * Hilt's entry point for the @DisableFragmentGetContextFix flag bindings, under the name that the
 * view helpers read it by: the flags are those that the application component binds.
 */
@EntryPoint
public interface FragmentContextFixEntryPoint extends FragmentGetContextFix.FragmentGetContextFixEntryPoint {
    default Set<Boolean> getDisableFragmentGetContextFixFlags() {
        return getDisableFragmentGetContextFix();
    }
}
