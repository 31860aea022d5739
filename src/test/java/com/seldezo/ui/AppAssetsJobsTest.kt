/*
 * Checks three asset-backed parts of the app under Robolectric: the upsell row that a fresh start
 * puts in the root settings and the content list it opens, the language choices of the appearance
 * settings, and the alert sound a content provider serves. The UI tests start the client through
 * AppTestSupport first. They then drain the main looper with idle() after each step that posts
 * work, since activity setup, view-model updates and scrolling arrive as queued messages. The
 * provider test needs no start and reads the file straight through the content resolver.
 */
package com.seldezo.ui

import android.net.Uri
import android.os.Looper
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import app.ui.AppController
import app.ui.UiManager
import com.seldezo.ui.settings.appearance.SettingsAppearanceActivity
import com.seldezo.ui.settings.root.SettingsRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component

@RunWith(AppTestRunner::class)
class AppAssetsJobsTest {
    /**
     * A getter, so each use reads the application Robolectric holds for the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Runs every message already queued on the paused main looper; call it after each step whose
     * effects are posted rather than run at once.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theSettingsOfAFreshStartOpenTheUpsellScreenWithItsDefaultContent() {
        // The start marks the app initialized once its config is loaded, its client made and its
        // plug-ins started; the remote config's defaults install the upsell content.
        AppTestSupport.startClient()
        val uiManager = component.appControllerProvider.get() as AppController
        // waitFor calls advance between checks until the controller reports itself initialized;
        // the assertion fails if waitFor gives false.
        assertTrue(AppTestSupport.waitFor(AppTestSupport::advance) { uiManager.isInitialized() })
        // The settings intent comes from the same controller seen as a UiManager, so the activity
        // opens with the intent the app itself builds.
        val settings = Robolectric.buildActivity(SettingsRootActivity::class.java, (uiManager as UiManager).getSettingsIntent()).setup().get()
        idle()
        val items = settings.viewModel.itemsData.value!!
        // The row is found by the class its intent launches, not by its text, so the title check
        // below really tests the content; if no row matches, indexOfFirst gives -1 and items[-1]
        // throws.
        val position = items.indexOfFirst { it.intent?.component?.className == ConsumerUpsellActivity::class.java.name }
        // The row's title is the default content's upsell title.
        assertEquals("Work networks", items[position].title)
        val recycler = settings.findViewById<RecyclerView>(ViewIds.recyclerView)!!
        // RecyclerView binds holders only for laid-out rows, so the row is scrolled into view and
        // the looper drained before its holder is looked up; otherwise the lookup can give null.
        recycler.scrollToPosition(position)
        idle()
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        // The click only records the intent with the shadow; the upsell activity is built from
        // that recorded intent to run it.
        val upsell = Robolectric.buildActivity(ConsumerUpsellActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        idle()
        assertFalse(upsell.isFinishing)
        // The header and the four entries of consumerupsell/content.json.
        val list = upsell.findViewById<ListView>(ViewIds.consumerUpsellContentListView)!!
        assertEquals(5, list.adapter.count)
        // Position 0 is the header, so position 1 is the first content entry.
        val first = list.adapter.getView(1, null, list)
        assertEquals("Your own network", first.findViewById<TextView>(ViewIds.consumerUpsellItemTitleTextView).text.toString())
    }

    @Test
    fun theAppearanceSettingsLanguageListOffersEnglish() {
        AppTestSupport.startClient()
        AppTestSupport.awaitStrings()
        assertEquals("en", app.ui.AppServices.languageManager.getLanguageCode())
        val activity = Robolectric.buildActivity(SettingsAppearanceActivity::class.java).setup().get()
        idle()
        val spinner = activity.findViewById<Spinner>(ViewIds.languageSpinner)!!
        assertEquals(listOf("Same as the system", "English"), (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() })
    }

    @Test
    fun theAlertProviderServesASilentWaveFile() {
        // Registers the provider under the authority the uri below uses; without it the resolver
        // finds no provider for that content uri.
        Robolectric.setupContentProvider(FileProviderAlert::class.java, "com.seldezo.alert")
        val uri = Uri.parse("content://com.seldezo.alert/alert.wav")
        assertEquals("audio/x-wav", context.contentResolver.getType(uri))
        // Left open: closing a descriptor under Robolectric needs java.io opened to it.
        val bytes = context.contentResolver.openAssetFileDescriptor(uri, "r")!!.createInputStream().readBytes()
        // A WAV file starts with the ASCII tag RIFF at offset 0, then a four-byte size, then WAVE
        // at offset 8.
        assertEquals("RIFF", String(bytes, 0, 4, Charsets.US_ASCII))
        assertEquals("WAVE", String(bytes, 8, 4, Charsets.US_ASCII))
        // Requires data after the 44-byte header of a plain WAV file, and every byte of it zero.
        assertTrue(bytes.size > 44 && bytes.drop(44).all { it.toInt() == 0 })
    }
}
