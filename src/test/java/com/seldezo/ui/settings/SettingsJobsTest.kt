package com.seldezo.ui.settings

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.Spinner
import androidx.recyclerview.widget.RecyclerView
import app.resources.ViewIds
import com.seldezo.ui.settings.behavior.SettingsBehaviorActivity
import com.seldezo.ui.settings.history.SettingsHistoryActivity
import com.seldezo.ui.settings.root.SettingsRootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppTestRunner
import testing.AppTestSupport
import testing.AppTestSupport.component
import testing.AppTestSupport.waitFor

@RunWith(AppTestRunner::class)
class SettingsJobsTest {
    /** Runs [job] and hands back what it and the threads it started threw (as Android would crash on). */
    private fun crashesOf(job: () -> Unit): List<Throwable> {
        val failures = java.util.Collections.synchronizedList(ArrayList<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> failures.add(e) }
        try {
            job()
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
        return failures.toList()
    }

    /**
     * Runs the app's start until its stored config is loaded and its client made: a setting changed
     * before that load is over would be overwritten by it.
     */
    private fun loadConfig() = AppTestSupport.awaitAppStart()

    @Test
    fun theBehaviorScreensAutoStartSwitchChangesTheSetting() {
        loadConfig()
        val activity = Robolectric.buildActivity(SettingsBehaviorActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val setting = activity.viewModel.behaviorSetting
        val before = setting.value as Boolean
        val switch = activity.binding.autoStartSwitch
        assertEquals(before, switch.isChecked)
        // The view model takes the setting's change on the main thread.
        assertEquals(emptyList<Throwable>(), crashesOf {
            switch.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        })
        assertEquals(!before, setting.value)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theAudioScreensBarsSpanTheScreenAndADragSetsTheChosenValue() {
        loadConfig()
        val activity = Robolectric.buildActivity(com.seldezo.ui.settings.audio.SettingsAudioActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val bars = listOf(activity.binding.autoVolumeSeekBar, activity.binding.playbackGainSeekBar, activity.binding.recordingGainSeekBar)
        assertTrue(bars.all { it.width >= activity.window.decorView.width * 9 / 10 })
        // A touch turns the automatic volume on, which enables its bar; a finger's drag along the bar, from its thumb to
        // three quarters of its track, sets three quarters.
        AppTestSupport.tap(activity.binding.autoVolumeSwitch)
        val bar = activity.binding.autoVolumeSeekBar
        assertTrue(bar.isEnabled)
        drag(bar, 0.75f)
        assertEquals(bar.max * 3 / 4.0, bar.progress.toDouble(), 1.0)
    }

    /** A finger's drag along [bar], from its thumb over half the way to [to] of its track. */
    private fun drag(bar: android.widget.SeekBar, to: Float) {
        val at = IntArray(2).also(bar::getLocationInWindow)
        val track = bar.width - bar.paddingLeft - bar.paddingRight
        val y = at[1] + bar.height / 2f
        val now = android.os.SystemClock.uptimeMillis()
        val from = bar.progress.toFloat() / bar.max
        val xs = listOf(from, (from + to) / 2, to).map { at[0] + bar.paddingLeft + track * it }
        for ((i, action) in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).withIndex())
            bar.rootView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50L * i, action, xs[i], y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theAppearanceScreensLargerTextBarSpansTheScreenAndADraggedSizeScalesTheScreensTexts() {
        val context = org.robolectric.RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(com.seldezo.ui.MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup()
        loadConfig()
        val screen = Robolectric.buildActivity(com.seldezo.ui.settings.appearance.SettingsAppearanceActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // A change remakes the screens, so each read takes the screen that is there now.
        fun bar() = screen.get().findViewById<android.widget.SeekBar>(ViewIds.fontBoostSeekBar)!!
        fun title() = screen.get().findViewById<android.widget.TextView>(ViewIds.fontBoostTitle)!!.textSize
        assertTrue(bar().width >= bar().rootView.width * 9 / 10)
        val size = title()
        // Two of the six steps of 25 percent: +50%, kept, and the screens are made again with 1.5
        // times the text scale (Android's own curve makes 14 sp 22 dp, not 21).
        drag(bar(), 2f / 6)
        assertEquals(50, app.ui.AppServices.config.fontBooster.value)
        assertEquals(2, bar().progress)
        assertEquals(size * 1.5f, title(), size / 10)
        assertEquals(1.5f, main.get().resources.configuration.fontScale)
        // +100% on this phone of 2 pixels a dp: the screens are made again with the text scale 2 too.
        drag(bar(), 4f / 6)
        assertEquals(listOf(2f, 2f), listOf(screen, main).map { it.get().resources.configuration.fontScale })
        drag(bar(), 0f)
        assertEquals(size, title())
        assertEquals(1f, main.get().resources.configuration.fontScale)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun theAudioScreensGainBarsTakeADragWhileAutomaticGainIsOffAndShowTheKeptGain() {
        loadConfig()
        fun open() = Robolectric.buildActivity(com.seldezo.ui.settings.audio.SettingsAudioActivity::class.java).setup().get()
            .also { shadowOf(Looper.getMainLooper()).idle() }.binding
        var screen = open()
        // Automatic gain on: the bar keeps still; off: a drag to three quarters of 40 steps keeps +10 dB.
        AppTestSupport.tap(screen.playbackAgcSwitch)
        assertTrue(screen.playbackAgcSwitch.isChecked)
        assertFalse(screen.playbackGainSeekBar.isEnabled)
        AppTestSupport.tap(screen.playbackAgcSwitch)
        drag(screen.playbackGainSeekBar, 0.75f)
        drag(screen.recordingGainSeekBar, 0.25f)
        screen = open()
        assertEquals(listOf(30, 10), listOf(screen.playbackGainSeekBar.progress, screen.recordingGainSeekBar.progress))
        assertEquals("10 dB", screen.playbackGainLabel.text.toString())
    }

    @Test
    fun theHistoryScreensVoiceSizeChoiceChangesTheLimit() {
        loadConfig()
        val activity = Robolectric.buildActivity(SettingsHistoryActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val limit = activity.viewModel.voiceSizeLimit
        val spinner = activity.findViewById<Spinner>(ViewIds.voiceSize)
        assertTrue(spinner.adapter.count > 1)
        // The choice that the limit does not hold yet.
        val sizes = app.history2.HistoryViewModel.voiceSizeLimits
        val index = sizes.indexOfFirst { it != limit.value }
        // The view model takes the limit's change on the main thread.
        assertEquals(emptyList<Throwable>(), crashesOf {
            spinner.setSelection(index)
            shadowOf(Looper.getMainLooper()).idle()
        })
        assertEquals(sizes[index], limit.value)
    }

    @Test
    fun theRootScreenListsTheSettingsOnceLoadedAndARowOpensItsScreen() {
        // The rows show once the app's start is over: the start marks the app initialized once
        // the config is loaded, the client made and the plug-ins started.
        loadConfig()
        (component.appControllerProvider.get() as app.ui.AppController).setInitialized(true)
        lateinit var activity: SettingsRootActivity
        // "Loading finished" reaches the view model on the main thread, which then lists the rows.
        assertEquals(emptyList<Throwable>(), crashesOf {
            activity = Robolectric.buildActivity(SettingsRootActivity::class.java).setup().get()
            shadowOf(Looper.getMainLooper()).idle()
        })
        val recycler = activity.findViewById<RecyclerView>(ViewIds.recyclerView)
        val items = activity.viewModel.itemsData.value!!
        assertTrue(items.isNotEmpty())
        assertEquals(items.size, recycler.adapter!!.itemCount)
        val position = items.indexOfFirst { it.intent != null }
        val row = items[position]
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        recycler.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertNotNull(started)
        assertEquals(row.intent!!.component, started.component)
    }

    @Test
    fun theNotificationSettingsListShowsTheAlertsVolume() {
        AppTestSupport.awaitStrings()
        loadConfig()
        val activity = Robolectric.buildActivity(com.seldezo.ui.settings.notifications.SettingsNotificationsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val recycler = activity.findViewById<RecyclerView>(ViewIds.recycler)
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        // The first row is the alerts volume, its seek bar at the stored volume.
        val row = recycler.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(app.ui.AppServices.languageManager.getString("alerts_volume_title"),
            row.findViewById<android.widget.TextView>(ViewIds.alertsVolumeTitle).text.toString())
        val bar = row.findViewById<android.widget.SeekBar>(ViewIds.alertsVolumeSeekBar)
        assertTrue(bar.max > 0)
        assertEquals(bar.progress.toString(), row.findViewById<android.widget.TextView>(ViewIds.alertsVolumeLabel).text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun anAlertsSoundButtonShowsItsIconAndTheNewStateAtATouch() {
        AppTestSupport.awaitStrings()
        loadConfig()
        val activity = Robolectric.buildActivity(com.seldezo.ui.settings.notifications.SettingsNotificationsActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val sound = AppTestSupport.views(activity.window.decorView).filterIsInstance<android.widget.ImageView>().first { it.id == ViewIds.sound_button }
        val before = sound.drawable
        assertNotNull(before)
        assertEquals("Sound on", sound.contentDescription)
        AppTestSupport.tap(sound)
        assertEquals("Sound off", sound.contentDescription)
        assertNotEquals(before, sound.drawable)
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun aSoundPickedFromAnAlertsRowShowsOnTheAlertsListWhenItComesBack() {
        AppTestSupport.awaitStrings()
        loadConfig()
        val alerts = Robolectric.buildActivity(com.seldezo.ui.settings.notifications.SettingsNotificationsActivity::class.java).setup().visible()
        shadowOf(Looper.getMainLooper()).idle()
        fun texts() = AppTestSupport.views(alerts.get().window.decorView).filter { it.isShown }.mapNotNull { (it as? android.widget.TextView)?.text?.toString() }.toList()
        assertFalse("Custom sound" in texts())
        // The first alert's details button opens its sound list, where Bloop two is picked; Back returns to the alerts.
        AppTestSupport.tap(AppTestSupport.views(alerts.get().window.decorView).first { it.id == ViewIds.details_button })
        val opened = shadowOf(alerts.get()).nextStartedActivity
        assertEquals(com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity::class.java.name, opened.component?.className)
        alerts.pause()
        val sounds = Robolectric.buildActivity(com.seldezo.ui.settings.notifications.SettingsNotificationsDetailActivity::class.java, opened).setup().visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        AppTestSupport.tap(AppTestSupport.views(sounds.window.decorView).first { it.isShown && (it as? android.widget.TextView)?.text?.toString() == "Bloop two" })
        AppTestSupport.back(sounds)
        assertTrue(sounds.isFinishing)
        // The page wrote the config with the pick, where the next start reads it.
        assertEquals(app.ui.AppServices.config.serialize(), (app.ui.AppServices.storageProvider.get() as app.ui.KeyValueStore).getString("config"))
        alerts.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(texts().toString(), "Custom sound" in texts())
    }

    /** The service, made as Android makes it: it takes the app bus's events from its creation on. */
    private fun startService(): com.seldezo.ui.Svc {
        loadConfig()
        assertNotNull(kotlin.reflect.d0_2.h)
        return AppTestSupport.startService(start = false)
    }

    @Test
    fun aContactRequestOnTheBusReachesTheServicesNotificationUpdate() {
        val service = startService()
        assertEquals(0L, service.lastNotificationUpdate)
        // The status handler posts an incoming contact request to the session's contacts store,
        // the app's bus.
        (component.pttBusProvider.get() as app.bus.CodeEventSource).post(app.event.ContactRequestEvent("ann", 1000L))
        assertTrue(waitFor { service.lastNotificationUpdate != 0L })
    }

    @Test
    fun anAccountEventWithoutAnErrorLeavesTheServicesEventHandlingRunning() {
        val service = startService()
        val bus = component.pttBusProvider.get() as app.bus.CodeEventSource
        // Event 2 of an account that changed carries no error code: the service refreshes and
        // keeps taking the events that follow.
        val account = (component.accountRegistryProvider.get() as app.account3.AccountManager2).getCurrent()
        bus.post(app.event.AccountEvent(account))
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(25)
        }
        bus.post(app.event.ContactRequestEvent("ann", 1000L))
        assertTrue(waitFor { service.lastNotificationUpdate != 0L })
    }
}
