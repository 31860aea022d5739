package te;

import android.content.Context;

import androidx.fragment.app.Fragment;

import managers.ComponentManager;

/**
 * The component manager of a Hilt fragment, under the short name that the compiled fragments use
 * (see managers.ComponentManager): g0() makes the fragment's component on the first call.
 */
public final class h implements af.c_2 {
    public final ComponentManager manager;

    public h(Fragment fragment) {
        this.manager = new ComponentManager(fragment);
    }

    @Override
    public Object g0() {
        return manager.generatedComponent();
    }

    /** The activity that the context belongs to, found through its context wrappers. */
    public static Context c(Context context) {
        return ComponentManager.findActivity(context);
    }
}
