package entrypoints;

import core.ProfilesModel;

/**
 * An entry point of the application component: profilesModel() gives the profiles model that the
 * component binds, for the plugin that starts outside injection.
 */
public interface ProfilesModelEntryPoint {
    ProfilesModel profilesModel();
}
