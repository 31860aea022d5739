package launcher

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.AppServices
import app.ui.CustomizationProvider
import java.io.File
import java.time.Duration
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.internal.bytecode.Sandbox

/**
 * Starts the app under Robolectric, its host here, as a user starts it: Robolectric's sandbox
 * creates the application that the manifest names, the "servers" setting is stored when given (a
 * network config JSON, e.g. the local server's), and the launcher activity that the package
 * manager resolves for the package is started; services and other activities that the app starts
 * are started as Android would. After the given seconds of the app's run, it prints the texts (and
 * the descriptions of unlabelled views) that the screen shows and writes its picture to
 * target/shots/launcher.png.
 *
 * Run: AppLauncher [servers config: a JSON file, or the JSON] [seconds] [web services address,
 * default 127.0.0.1:7103] (see the README).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        System.getProperty("launcher.servers")?.let { (AppServices.customizationsProvider.get() as CustomizationProvider).lockConfig(it) }
        // The launcher activity; then, as Android would, each service that the app starts is created
        // and started, and an activity of another class that it starts comes to the front.
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = start(intent)
        repeat(System.getProperty("launcher.seconds").toInt() * 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            while (true) {
                val service = shadowOf(app).nextStartedService ?: break
                @Suppress("UNCHECKED_CAST")
                Robolectric.buildService(Class.forName(service.component!!.className) as Class<Service>, service).create().startCommand(0, 1)
            }
            val next = shadowOf(app).nextStartedActivity
            if (next?.component != null && next.component!!.className != activity.javaClass.name) activity = start(next)
        }
        val root = activity.window.decorView
        println("Screen of ${activity.javaClass.name}:")
        fun walk(view: View) {
            if (view is TextView && view.isShown && view.text.isNotEmpty()) println("  ${view.text}")
            else if (view.isShown && !view.contentDescription.isNullOrEmpty()) println("  [${view.contentDescription}]")
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        val bitmap = Bitmap.createBitmap(root.width.takeIf { it > 0 } ?: 480, root.height.takeIf { it > 0 } ?: 800, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/shots/launcher.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: $file")
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent): Activity {
        println("Starting ${intent.component!!.className}")
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
    }

    /** Robolectric's runner, used only for its sandbox: it configures one for [launch] and sets the app up in it. */
    private class Host : RobolectricTestRunner(AppLauncher::class.java) {
        override fun computeTestMethods() = listOf(FrameworkMethod(AppLauncher::class.java.getMethod("launch")))

        fun run() {
            val method = children.single()
            val sandbox: Sandbox = getSandbox(method)
            configureSandbox(sandbox, method)
            sandbox.runOnMainThread {
                Thread.currentThread().contextClassLoader = sandbox.robolectricClassLoader
                val launch = sandbox.bootstrappedClass<Any>(AppLauncher::class.java).getMethod("launch")
                beforeTest(sandbox, method, launch)
                try {
                    launch.invoke(launch.declaringClass.getDeclaredConstructor().newInstance())
                } finally {
                    afterTest(method, launch)
                    finallyAfterTest(method)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            System.setProperty("robolectric.usePreinstrumentedJars", "false")
            args.getOrNull(0)?.takeIf { it.isNotEmpty() }?.let {
                System.setProperty("launcher.servers", File(it).takeIf(File::isFile)?.readText() ?: it)
            }
            System.setProperty("launcher.seconds", args.getOrElse(1) { "10" })
            // The web services' hosts (*.example) reach the local server's web services port, as a device's network would.
            server.HttpService.route(args.getOrElse(2) { "127.0.0.1:7103" })
            // The remote config's backend is the local server's too.
            System.setProperty(com.google.firebase.remoteconfig.FirebaseRemoteConfig.BACKEND, "http://" + System.getProperty(server.HttpService.ADDRESS) + "/remote_config")
            Host().run()
            System.exit(0)
        }
    }
}
