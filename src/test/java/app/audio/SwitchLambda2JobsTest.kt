package app.audio

import alerts.AlertPathViewModel
import alerts.CustomSoundInfoHolder
import android.os.Looper
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.room.Room
import app.externalconfig.StoredExportedValue
import app.flags.ObservableValueImpl
import com.seldezo.externalconfig.storage.ExportedConfigurationDb
import com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppTestRunner
import testing.AppTestSupport

/** The jobs of SwitchLambda2's kinds, through the code that hands them on. */
@RunWith(AppTestRunner::class)
class SwitchLambda2JobsTest {
    @Test
    fun theSoundPathRowShowsEachDescriptionWithThePathUnderlined() {
        // The screen of an alert's sounds, whose list shows the row of the sound files' folder.
        val activity = Robolectric.buildActivity(SettingsNotificationsDetailActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = activity.findViewById<RecyclerView>(app.resources.ViewIds.recycler)
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 4000)
        val holder = (0 until recycler.childCount).map { recycler.getChildViewHolder(recycler.getChildAt(it)) }
            .filterIsInstance<CustomSoundInfoHolder>().single()
        val model = (holder.model as AlertPathViewModel)
        // A new description, as the sound settings give it (kind 17).
        model.description.value = "Sounds are in ${model.soundPath} on the phone"
        val text = holder.itemView.findViewById<TextView>(app.resources.ViewIds.text).text as Spanned
        val span = text.getSpans(0, text.length, UnderlineSpan::class.java).single()
        assertEquals(model.soundPath, text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString())
    }

    @Test
    fun anExternalChangeOfAnExportedValueReachesTheApp() {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, ExportedConfigurationDb::class.java).allowMainThreadQueries().build()
        // The store as the configuration provider makes it, and a value that the app exports to it.
        val store = app.config.ConfigStore(db)
        val value = ObservableValueImpl("ptt_beep", "PTT beep", true, null) { true }
        store.putValue(value)
        val dao = db.getConfigValueDao()
        AppTestSupport.waitFor { dao.findByKey(value.key) != null }
        assertEquals("true", dao.findByKey(value.key)!!.valueAsString)
        assertEquals(true, value.get())
        // Another app sets the value through the provider, which updates the row (kind 20).
        val row = dao.findByKey(value.key)!!
        dao.update(StoredExportedValue(row.key, row.prettyName, row.category, row.valueType, row.valueAsString, "false", row.shouldRestartAppOnChange, row.id))
        AppTestSupport.waitFor { value.get() == false }
        assertEquals(false, value.get())
        // The store's entry is the new row, so that a later write of the app's value keeps it.
        assertEquals("false", store.findEntry(value)!!.externalValueAsString)
        db.close()
    }
}
