package locale

/** The language and region settings that a plug-in's environment offers ([com.seldezo.plugins.PlugInEnvironment.locale]). */
interface LocaleInfo
