/*
 * Starts the app's service, then checks that the plug-in host holds the image loader and profiles
 * model plug-ins. It also creates the SDK's content provider under the package name plus
 * ".provider" authority and expects a contacts query to return no rows, since no chat session is
 * running.
 */
package com.seldezo.ui

import android.net.Uri
import app.plugins2.PlugInHost
import com.seldezo.sdk.Provider
import media.ImageLoaderHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import profiles.ProfilesModelHolder
import testing.AppTestRunner
import testing.AppTestSupport

@RunWith(AppTestRunner::class)
class PlugInsStartTest {
    @Test
    fun theServiceStartStartsTheEntryPointPlugInsAndTheSdkProviderAnswers() {
        AppTestSupport.startService()
        val host = AppTestSupport.component.plugInHostProvider.get() as PlugInHost
        assertNotNull(host.findPlugIn(ImageLoaderHolder::class.java))
        assertNotNull(host.findPlugIn(ProfilesModelHolder::class.java))
        // The provider finds the app's events through its entry point; no session runs, so no contact.
        val authority = RuntimeEnvironment.getApplication().packageName + ".provider"
        // The provider is created directly under the same authority that the query URI below
        // names.
        val provider = Robolectric.buildContentProvider(Provider::class.java).create(authority).get()
        assertEquals(0, provider.query(Uri.parse("content://$authority/contacts"), null, null, null, null).count)
    }
}
