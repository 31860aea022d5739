package app.plugins2

/** Makes a plug-in each time that the app's start asks for one (see app.net.ClientSession). */
fun interface PlugInFactory {
    fun create(): PlugIn
}
