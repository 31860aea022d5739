package testing

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.platform.AndroidUiDispatcher
import app.account.BackgroundWorker
import com.seldezo.ui.ApplicationComponent
import com.seldezo.ui.BaseApplication
import com.seldezo.ui.MainAppController
import com.seldezo.ui.Svc
import com.seldezo.ui.overlay.OverlayService
import org.junit.Assert.assertTrue
import org.robolectric.DefaultTestLifecycle
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Method
import java.time.Duration
import kotlinx.coroutines.flow.first

/** The waits of the tests through the app's start, and the service start as the sign-in runs it. */
object AppTestSupport {
    val component get() = (RuntimeEnvironment.getApplication() as BaseApplication).generatedComponent() as ApplicationComponent

    /** Runs the main looper's due tasks. */
    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper for 100 ms of its clock, so that the start's timeouts come due. */
    fun advance() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * Runs [step] (the main looper's due tasks) until [done] holds, for at most 30 s of real time: a
     * loaded machine starts the app slowly. Returns whether [done] held.
     */
    fun waitFor(step: () -> Unit = ::idle, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            if (System.currentTimeMillis() > deadline) {
                // A wait that ran out prints where the app's threads stand, for a stall that a run meets only now and then.
                Thread.getAllStackTraces().filter { (_, stack) -> stack.any { it.className.startsWith("app.") || it.className.startsWith("com.seldezo") } }
                    .forEach { (thread, stack) -> System.err.println("waitFor ran out; ${thread.name} (${thread.state}):\n  " + stack.take(25).joinToString("\n  ")) }
                // and the app's last log lines (a failed sign-in says why only there).
                org.robolectric.shadows.ShadowLog.getLogs().takeLast(40).forEach { System.err.println("waitFor ran out; log ${it.tag}: ${it.msg}") }
                return false
            }
            Thread.sleep(20)
            step()
        }
        return true
    }

    private fun flag(controller: MainAppController, name: String) =
        MainAppController::class.java.getDeclaredField(name).apply { isAccessible = true }.getBoolean(controller)

    /** Signs in as [name] on the sign-in screen as a user types and taps; gives the screen. */
    fun signInOnScreen(name: String, password: String): com.seldezo.ui.SigninActivity {
        val signin = Robolectric.buildActivity(com.seldezo.ui.SigninActivity::class.java).setup().get()
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(app.resources.ViewIds.login_username)!!.editText!!.setText(name)
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(app.resources.ViewIds.login_password)!!.editText!!.setText(password)
        signin.findViewById<android.view.View>(app.resources.ViewIds.login_signin)!!.performClick()
        return signin
    }

    /** The launcher's main screen, its Add account and then the add screen's sign-in row: the sign-in screen. */
    fun signInScreenFromTheLauncher(): com.seldezo.ui.SigninActivity {
        val context = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(com.seldezo.ui.MainActivity::class.java, context.packageManager.getLaunchIntentForPackage(context.packageName)).setup().get()
        awaitAppStart()
        main.findViewById<android.view.View>(app.resources.ViewIds.login_add)!!.performClick()
        val add = Robolectric.buildActivity(com.seldezo.ui.AddAccountActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ((add.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as android.view.ViewGroup).getChildAt(1)).performClick()
        return Robolectric.buildActivity(com.seldezo.ui.SigninActivity::class.java, shadowOf(add).nextStartedActivityForResult.intent).setup().get()
    }

    /** The sign-in screen from the launcher, with [name] and [password] typed and its Sign in tapped; gives the screen. */
    fun signInFromTheLauncher(name: String, password: String): com.seldezo.ui.SigninActivity {
        val signin = signInScreenFromTheLauncher()
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(app.resources.ViewIds.login_username)!!.editText!!.setText(name)
        signin.findViewById<com.google.android.material.textfield.TextInputLayout>(app.resources.ViewIds.login_password)!!.editText!!.setText(password)
        tap(signin.findViewById(app.resources.ViewIds.login_signin)!!)
        return signin
    }

    /**
     * [name] signs in from the launcher at the server of [config]; once [channel] is in sync the main screen opens on its
     * channels tab, and a finger on [channel]'s row opens its talk page. Gives the main screen.
     */
    fun channelPageAfterSignIn(config: String, name: String, password: String, channel: String): com.seldezo.ui.MainActivity {
        (app.ui.AppServices.customizationsProvider.get() as app.ui.CustomizationProvider).lockConfig(config)
        bindOverlayService()
        val signin = signInFromTheLauncher(name, password)
        val contacts = { (component.accountRegistryProvider.get() as app.account3.AccountManager2).getCurrent().contactRepository }
        assertTrue(waitFor({ advance(); runStartedServices() }) {
            component.chatSessionProvider.get().isSignedIn() && (contacts().findChannel(channel) as? app.channel.Channel)?.isSynced2() == true
        })
        val main = Robolectric.buildActivity(com.seldezo.ui.MainActivity::class.java, generateSequence { shadowOf(signin).nextStartedActivity }
            .last { it.component?.className == com.seldezo.ui.MainActivity::class.java.name }).setup().visible().get()
        main.tabsController!!.selectTab(com.seldezo.ui.RecentTabs.CHANNELS)
        tapChannel(main, channel)
        return main
    }

    /** A finger on [channel]'s row of the main screen's channels tab, once the row shows. */
    fun tapChannel(main: com.seldezo.ui.MainActivity, channel: String) {
        val channels = main.tabsController!!.currentScreen()!!.listView!!
        fun row() = (0 until channels.childCount).map(channels::getChildAt).firstOrNull { row ->
            views(row).any { it.isShown && (it as? android.widget.TextView)?.text?.toString() == channel } }
        assertTrue(waitFor(::advance) { row() != null })
        tap(row()!!)
    }

    /** The view and all the views within it. */
    fun views(view: android.view.View): Sequence<android.view.View> = sequenceOf(view) +
        ((view as? android.view.ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    /** A finger's tap at the centre of [view]: it lands on whatever its window shows there; a [holdMs] keeps it down that long (a long touch). */
    fun tap(view: android.view.View, holdMs: Long = 0) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val now = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP)) {
            if (action == android.view.MotionEvent.ACTION_UP && holdMs > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(holdMs))
            val time = if (action == android.view.MotionEvent.ACTION_DOWN) now else maxOf(now + 50, android.os.SystemClock.uptimeMillis())
            view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        idle()
    }

    /** A finger's slow drag on [view]'s window from [fromY] to [toY] at [view]'s centre column: what it moves stops where the finger leaves it. */
    fun drag(view: android.view.View, fromY: Float, toY: Float) {
        val x = IntArray(2).also { view.getLocationInWindow(it) }[0] + view.width / 2f
        val down = android.os.SystemClock.uptimeMillis()
        for (step in 0..6) {
            val action = if (step == 0) android.view.MotionEvent.ACTION_DOWN else if (step == 6) android.view.MotionEvent.ACTION_UP else android.view.MotionEvent.ACTION_MOVE
            view.rootView.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + step * 200L, action, x, fromY + step * (toY - fromY) / 6, 0))
            advance()
        }
        idle()
    }

    /**
     * A finger drags the talk page's scrolled band (its buttons, then a channel's users) up, from its foot to its head, until
     * [view] shows whole, or fills the band; down, where a list within the band has scrolled [view]'s head out of sight.
     */
    fun reveal(view: android.view.View) {
        val band = generateSequence(view.parent) { it.parent }.filterIsInstance<android.widget.ScrollView>().first()
        val at = IntArray(2).also { band.getLocationInWindow(it) }
        repeat(5) {
            val rect = android.graphics.Rect()
            val top = IntArray(2).also { view.getLocationInWindow(it) }[1]
            val seen = view.getGlobalVisibleRect(rect)
            if (seen && rect.height() == minOf(view.height, band.height)) return
            val head = if (seen) rect.top else at[1]
            if (top < head) drag(band, head + 5f, head + 45f + (head - top)) else {
                if (top <= at[1] + 20) return
                // The finger starts above [view] where it can, so that the band, not a list within it, follows the finger; on a
                // list, on its last row, as the list keeps a touch on its empty part below its rows and moves nothing.
                var from = minOf(at[1] + band.height - 5f, top - 5f)
                views(band).filterIsInstance<android.widget.AbsListView>().filter { it.isShown && it.childCount > 0 }.forEach { list ->
                    val y = IntArray(2).also { list.getLocationInWindow(it) }[1]
                    if (from >= y && from < y + list.height) from = minOf(from, y + list.getChildAt(list.childCount - 1).bottom - 5f)
                }
                drag(band, from, at[1] + 5f)
            }
            // The band's fling, where the finger left it moving, runs out as a phone's frames run it (the host draws none):
            // a touch on a band still flinging only stops it, and reaches no row.
            repeat(10) { advance(); band.computeScroll() }
        }
    }

    /** Types [text] as a keyboard's keys do: each key's down and up reach the focused view of [view]'s window. */
    fun type(view: android.view.View, text: String) =
        android.view.KeyCharacterMap.load(android.view.KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(text.toCharArray()).forEach { view.rootView.dispatchKeyEvent(it) }

    /** The phone's Back key, down and up, as the phone sends it to [screen]. */
    fun back(screen: android.app.Activity) {
        for (action in listOf(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.ACTION_UP)) screen.dispatchKeyEvent(android.view.KeyEvent(action, android.view.KeyEvent.KEYCODE_BACK))
        idle()
    }

    /** [view] (a widget's or a notification's) shown as its host shows it: across a window, [height] px (or wrap_content) tall. */
    fun hosted(view: android.view.View, height: Int = android.view.ViewGroup.LayoutParams.WRAP_CONTENT): android.view.View {
        Robolectric.buildActivity(android.app.Activity::class.java).setup().visible().get()
            .setContentView(view, android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, height))
        idle()
        return view
    }

    /**
     * Taps the app bar's overflow button and then the row of its list that reads [title], as a user
     * does: the list opens in a popup window of its own.
     */
    fun tapOverflowItem(toolbar: androidx.appcompat.widget.Toolbar, title: String) {
        views(toolbar).first { it.javaClass.simpleName == "OverflowMenuButton" && it.isShown }.performClick()
        idle()
        val windows = Class.forName("android.view.WindowManagerGlobal").run { getDeclaredField("mViews").apply { isAccessible = true }.get(getMethod("getInstance").invoke(null)) as List<*> }
        val overflow = views(windows.last() as android.view.View).filterIsInstance<android.widget.ListView>().first()
        val row = (0 until overflow.childCount).first { i -> views(overflow.getChildAt(i)).any { it.isShown && (it as? android.widget.TextView)?.text?.toString() == title } }
        overflow.performItemClick(overflow.getChildAt(row), row, overflow.adapter.getItemId(row))
    }

    /** The first value of the flow, collected off the main thread while the main looper runs. */
    fun <T> firstOf(flow: kotlinx.coroutines.flow.Flow<T>?): T {
        val result = java.util.concurrent.LinkedBlockingQueue<Any>()
        Thread { result.add(runCatching { kotlinx.coroutines.runBlocking { flow!!.first() } }.getOrElse { it } ?: Unit) }.start()
        assertTrue(waitFor { result.isNotEmpty() })
        @Suppress("UNCHECKED_CAST") return result.poll(1, java.util.concurrent.TimeUnit.SECONDS) as T
    }

    /**
     * Reads the packets that reach a second account's pipe [socket] (built from the app's own packet
     * code), decrypted with its [keys] as the client reads them, into [received] (only the JSON ones
     * when [jsonOnly]), until the pipe closes.
     */
    fun readPipe(socket: java.net.Socket, keys: app.crypto.CryptoKeys, received: MutableList<app.net.PacketParser>, jsonOnly: Boolean = true) = kotlin.concurrent.thread {
        runCatching {
            while (true) {
                val packet = app.net.PacketParser(app.ui.AppServices.getLogger()).apply { setKeyPair(keys) }
                while (packet.state > 0) packet.write(byteArrayOf(socket.getInputStream().read().also { check(it >= 0) }.toByte()), 0, 1)
                packet.decode()
                if (!jsonOnly || packet.contentType == 0) received.add(packet)
            }
        }
    }

    /**
     * Waits until the start's client creation has loaded the app's strings (lng/ assets), so that a
     * screen sets the same texts that a test then reads from the string table.
     */
    fun awaitStrings() = assertTrue(waitFor {
        // The language's code is set before its table is read, so the table itself is waited for.
        (app.ui.AppServices.languageManager as com.seldezo.ui.LocaleManager).let { it.getLanguageCode().isNotEmpty() && it.localeStrings != null }
    })

    /** Waits until the app's start has loaded the stored config and made its client. */
    fun awaitAppStart(): MainAppController {
        val controller = component.screenLifecycleProvider.get() as MainAppController
        assertTrue(waitFor { flag(controller, "uiReady") })
        return controller
    }

    /**
     * Runs the app's start until its client exists: the client is made once the Firebase config
     * answers or times out (6 s), and becomes the running session (kotlin.reflect.d0_2.h).
     */
    fun startClient() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(waitFor { kotlin.reflect.d0_2.h != null })
    }

    /**
     * Binds the overlay service for the service, which binds it on its start; Robolectric hands
     * over the binder that the overlay service's onBind returns, as Android would.
     */
    fun bindOverlayService() {
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, OverlayService::class.java)
        val overlay = Robolectric.buildService(OverlayService::class.java, intent).create().get()
        shadowOf(context).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName(context, OverlayService::class.java), overlay.onBind(intent))
    }

    /**
     * The service, made as Android makes it with the intent that ServiceConnector.signIn starts it
     * with. [start] runs its start command and waits until its start is concluded: the app's start
     * makes the client, then starts the plug-ins (their start ends or times out in 4 s), and the
     * service concludes on "app init complete".
     */
    fun startService(start: Boolean = true): Svc {
        bindOverlayService()
        val intent = Intent(RuntimeEnvironment.getApplication(), Svc::class.java).putExtra("requireForegroundCheck", true)
        val controller = Robolectric.buildService(Svc::class.java, intent).create()
        if (!start) return controller.get()
        val service = controller.startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7))
        assertTrue(waitFor(::advance) { service.instanceConcluded })
        return service
    }

    /**
     * Runs the service that the app started, as Android does: it is made and started, or, while it
     * runs, handed the new start. (The overlay service that it binds is [bindOverlayService].)
     */
    fun runStartedServices() {
        val app = RuntimeEnvironment.getApplication()
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != Svc::class.java.name) continue
            val running = Svc.instance?.takeIf { it.application === app }
            if (running != null) running.onStartCommand(intent, 0, 1) else Robolectric.buildService(Svc::class.java, intent).create().startCommand(0, 1)
        }
    }

    /**
     * The app's process ends (swiped away, or the phone restarts) and a new one starts on the kept app data: what the old
     * one left running ends ([settle]), and a new application is made, attached and started as Android makes it, with the
     * statics that a new process starts without ([AppTestRunner.Lifecycle]).
     */
    fun newProcess() {
        settle()
        val old = RuntimeEnvironment.getApplication()
        val app = com.seldezo.ui.SeldezoApplication()
        shadowOf(app).callAttach(old.baseContext)
        fun field(owner: Any, name: String) = owner.javaClass.getDeclaredField(name).apply { isAccessible = true }
        field(RuntimeEnvironment.getActivityThread(), "mInitialApplication").set(RuntimeEnvironment.getActivityThread(), app)
        // What getApplicationContext() gives every context of the package.
        val apk = field(old.baseContext, "mPackageInfo").get(old.baseContext)
        field(apk, "mApplication").set(apk, app)
        RuntimeEnvironment.application = app
        AppTestRunner.Lifecycle().beforeTest(AppTestSupport::class.java.getMethod("newProcess"))
        app.onCreate()
    }

    /**
     * Ends what a test left running, before Robolectric drops the main looper's queue: work posted
     * to the main thread (a dropped post of Compose's UI dispatcher would keep every later
     * composition from running) and a client creation under way, whose end sets the running
     * session. Then it stops the session's network and the recents' image pump, and ends the loop
     * of the app's command executor, which holds a thread of the IO pool until it is interrupted
     * (BackgroundWorker.stop does not end it): a test's app is never stopped, and 64 such loops
     * would take the whole pool.
     */
    fun settle() {
        try {
            idle()
            val controller = component.screenLifecycleProvider.get() as MainAppController
            if (flag(controller, "firebaseConfigHandled")) waitFor { flag(controller, "uiReady") }
            idle()
        } catch (_: Throwable) {
        }
        // The session's network and the recents' image pump stop as the app's end would stop
        // them: the server connection's keep-alive watch, its connection loops and the pump each
        // hold a thread of the IO pool, and a run of tests that left them would starve the next
        // test's pipe.
        runCatching { kotlin.reflect.d0_2.h?.clientSession?.get()?.stop() }
        runCatching { (app.ui.AppServices.recentsProvider.get() as com.seldezo.client.recents.RecentsList).stopImagePump() }
        for ((thread, stack) in Thread.getAllStackTraces()) {
            if (stack.any { it.className == BackgroundWorker::class.java.name && it.methodName == "runCommands" }) thread.interrupt()
        }
        // What the stops post to the main thread (the session's account event, which redraws the
        // service's notification) runs while the test's app is there: run later, in the next
        // test's set-up, it would find no application and fail that test.
        runCatching { Thread.sleep(300); idle() }
    }
}

/**
 * Robolectric's runner, which starts each test without a running session (a static that a test
 * of another runner may have left) and settles its leftovers ([AppTestSupport.settle]) after it.
 */
open class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun getTestLifecycleClass() = Lifecycle::class.java

    init {
        // Android's runtime always has a default handler of uncaught exceptions, which the app's
        // start saves and hands each crash on to; a plain JVM has none. This one prints the crash
        // and throws it on, so that the test fails with its own exception.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) Thread.setDefaultUncaughtExceptionHandler { _, e -> e.printStackTrace(); throw e }
    }

    class Lifecycle : DefaultTestLifecycle() {
        override fun beforeTest(method: Method) {
            kotlin.reflect.d0_2.h = null
            // AppCompat's night mode and its list of open screens are statics of the process, which
            // a test's new app does not start again: a new process has no mode chosen and no screen,
            // so a mode that the app applies does not recreate the screens that an earlier test left.
            val delegates = androidx.appcompat.app.AppCompatDelegate::class.java
            delegates.getDeclaredField("sDefaultNightMode").apply { isAccessible = true }.setInt(null, androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
            (delegates.getDeclaredField("sActivityDelegates").apply { isAccessible = true }.get(null) as MutableCollection<*>).clear()
            // Compose's UI dispatcher of the main thread is one for the process, and posts its run to
            // the main looper only while none is pending. Work that a thread handed it after an
            // earlier test had settled (a text field's cursor blink, which the coroutines' timer
            // resumes) was posted to the looper whose queue Robolectric then dropped: the dispatcher
            // waited for that run ever after, and no later screen of Compose showed a new state. A
            // new process has no such run pending, so the dropped one is posted again.
            val main = AndroidUiDispatcher::class.java.getDeclaredField("Main\$delegate").apply { isAccessible = true }.get(null) as Lazy<*>
            if (!main.isInitialized()) return
            val ui = (main.value as kotlin.coroutines.CoroutineContext)[kotlin.coroutines.ContinuationInterceptor] as AndroidUiDispatcher
            fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
            val run = field("dispatchCallback").get(ui)
            synchronized(field("lock").get(ui)) {
                if (field("scheduledTrampolineDispatch").getBoolean(ui)) (field("handler").get(ui) as android.os.Handler).post(run as Runnable)
                if (field("scheduledFrameDispatch").getBoolean(ui)) ui.choreographer.postFrameCallback(run as android.view.Choreographer.FrameCallback)
            }
        }

        override fun afterTest(method: Method) = AppTestSupport.settle()
    }
}
