package whisper

import com.drasara.whisper.WhisperLib

/** Set-up calls of the native Whisper library: its build information and new contexts from a model file. */
object WhisperNative {
    /** The native library's description of the machine and build, for the log. */
    @JvmStatic
    fun getSystemInfo(): String = WhisperLib.getSystemInfo()

    /** A new context for the model at [modelPath]; 0 when none could be made. */
    @JvmStatic
    fun initContext(modelPath: String): Long = WhisperLib.initContext(modelPath)
}
