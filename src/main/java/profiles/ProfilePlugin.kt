package profiles

import app.plugins2.PlugIn
import app.plugins2.PlugInEnvironment
import avatars.AvatarOptions
import com.seldezo.ui.ProfileImageLoader

/**
 * The plug-in of the profile features: the avatar options, the loader of profile pictures, the
 * size in pixels that pictures are shown at, and whether avatars may be uploaded and shown. It is
 * ready as soon as it has the plug-in environment, which it keeps until it is stopped.
 */
class ProfilePlugin(
    val avatarOptions: AvatarOptions,
    val imageLoader: ProfileImageLoader,
    val pictureSize: Int,
    val avatarUploadEnabled: Boolean,
    val avatarsEnabled: Boolean
) : PlugIn {
    var environment: PlugInEnvironment? = null
        private set

    override fun start(environment: PlugInEnvironment, onComplete: () -> Unit) {
        this.environment = environment
        onComplete()
    }

    override fun stop() {
        environment = null
    }
}
