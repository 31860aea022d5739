package system

/** The device's power state as a plug-in's environment offers it ([com.seldezo.plugins.PlugInEnvironment.powerState]). */
interface PowerState
