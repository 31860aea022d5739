/*
 * Checks the feature's lifecycle with no plug-in host involved: the feature is built by hand and
 * started in the app's PlugInEnvironment, and its conversations stay null until a
 * LoginSuccessEvent is posted on that environment's images bus. stop() then clears them again. The
 * main activity is set up and the main looper idled first, so the app's start has run before the
 * component is read.
 */
package app.newconversations

import android.os.Looper
import app.event.LoginSuccessEvent
import app.plugins2.PlugInEnvironment
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.BaseApplication
import com.seldezo.ui.MainActivity
import com.seldezo.ui.ProfileImageFactory
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class NewConversationsSignInTest {
    @Test
    fun aSignInBuildsTheFeaturesConversations() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val looper = shadowOf(Looper.getMainLooper())
        looper.idle()
        val component = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent
        val environment = component.plugInEnvironmentProvider.get() as PlugInEnvironment
        // The feature as the app's plug-in start adds it (ActionInvoker2), started in the app's environment.
        val feature = NewConversationsFeature(ProfileImageFactory(false), component.avatarRendererProvider.get(), 0, false, false)
        // The start callback is empty; only the feature's own fields are checked.
        feature.start(environment) {}
        looper.idle()
        // Idling plus a short sleep lets any work queued by start run, so the null check shows
        // that start alone builds no conversations.
        Thread.sleep(300)
        assertNull(feature.conversations)
        // The sign-in event, as the client posts it on the app's bus.
        environment.images.post(LoginSuccessEvent(null, false, null))
        // The result is not asserted here; if the wait times out, assertNotNull on the next line
        // fails.
        AppTestSupport.waitFor { feature.conversations != null }
        assertNotNull(feature.conversations)
        assertNotNull(feature.scope)
        feature.stop()
        // After stop, conversations are null again.
        assertNull(feature.conversations)
    }
}
