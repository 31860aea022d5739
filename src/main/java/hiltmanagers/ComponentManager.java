package hiltmanagers;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The component manager of a Hilt fragment: it builds the fragment's component from its host
 * activity's component on first use.
 */
public class ComponentManager extends FragmentComponentManager {
    public ComponentManager(Fragment fragment) {
        super(fragment);
    }

    /** The activity that [context] wraps, unwrapping context wrappers one by one. */
    public static Context unwrapActivity(Context context) {
        return findActivity(context);
    }
}
