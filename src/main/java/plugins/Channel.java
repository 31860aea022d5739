package plugins;

import com.seldezo.platform.plugins.PlugInActivity;

/** The generated component as the plug-in activity's Hilt base sees it: it injects that activity. */
public interface Channel {
    void injectPlugInActivity(PlugInActivity activity);
}
