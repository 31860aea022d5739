package te;

import android.content.Context;

import androidx.fragment.app.Fragment;

import dagger.hilt.internal.GeneratedComponentManager;

import managers.ComponentManager;

/**
 * The component manager of a Hilt fragment (see managers.ComponentManager): generatedComponent() makes the
 * fragment's component on the first
 * call.
 */
public final class FragmentComponentManager implements GeneratedComponentManager<Object> {
    public final ComponentManager manager;

    public FragmentComponentManager(Fragment fragment) {
        this.manager = new ComponentManager(fragment);
    }

    @Override
    public Object generatedComponent() {
        return manager.generatedComponent();
    }

    /** The activity that the context belongs to, found through its context wrappers. */
    public static Context findActivity(Context context) {
        return ComponentManager.findActivity(context);
    }
}
