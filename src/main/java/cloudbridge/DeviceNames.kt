package cloudbridge

import android.bluetooth.BluetoothDevice
import android.graphics.drawable.Drawable
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.imagecache.StatusColor
import com.squareup.moshi.Types
import io.reactivex.rxjava3.exceptions.Exceptions
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Helpers around Bluetooth devices for logs and lists, and a few shared helpers that the device
 * code calls with them: JSON list types, fatal error rethrowing and icons on views.
 */
object DeviceNames {

    /** The device's name, or null when it has none or the Bluetooth permission is missing. */
    @JvmStatic
    fun nameOf(device: BluetoothDevice?): String? = try {
        device?.name
    } catch (e: SecurityException) {
        null
    }

    @JvmStatic
    fun getName(device: BluetoothDevice?): String? = nameOf(device)

    @JvmStatic
    fun get(device: BluetoothDevice?): String? = nameOf(device)

    /** The name and address for logs, such as "APTT 2 (00:11:22:33:44:55)"; null for no device. */
    @JvmStatic
    fun describe(device: BluetoothDevice?): String? {
        if (device == null) return null
        val name = nameOf(device)
        return if (name.isNullOrEmpty()) device.address else "$name (${device.address})"
    }

    @JvmStatic
    fun getDeviceName(device: BluetoothDevice?): String? = describe(device)

    @JvmStatic
    fun displayName(device: BluetoothDevice?): String? = describe(device)

    @JvmStatic
    fun stripPackagePrefix(device: BluetoothDevice?): String? = describe(device)

    /**
     * Whether a classic device of this name has a BLE side that carries its button. The name
     * prefix test ignores case.
     */
    @JvmStatic
    fun isSupported(name: String?): Boolean =
        name != null && (name.startsWith("APTT", ignoreCase = true) || name.startsWith("BRPTT", ignoreCase = true))

    /** Whether the key code is one that headsets and PTT accessories send for the talk button. */
    @JvmStatic
    fun isPttKeyCode(keyCode: Int): Boolean = when (keyCode) {
        KeyEvent.KEYCODE_HEADSETHOOK,
        KeyEvent.KEYCODE_MEDIA_PLAY,
        KeyEvent.KEYCODE_MEDIA_PAUSE,
        KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE -> true
        else -> false
    }

    /** Rethrows errors that no handler can recover from (virtual machine errors and the like). */
    @JvmStatic
    fun throwIfFatal(error: Throwable) {
        Exceptions.throwIfFatal(error)
    }

    /** The JSON type of raw type with the given type arguments, such as List<Translation>. */
    @JvmStatic
    fun parameterizedType(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        Types.newParameterizedType(rawType, *typeArguments)

    @JvmStatic
    fun newParameterizedType(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        Types.newParameterizedType(rawType, *typeArguments)

    /**
     * Shows the named icon tinted with the color: as the image of an ImageView, or as the start
     * drawable of a TextView. A null name clears it.
     */
    @JvmStatic
    fun setIcon(view: View?, iconName: String?, color: StatusColor?) {
        val drawable: Drawable? = if (iconName.isNullOrEmpty()) null
        else com.google.android.material.sidesheet.a_2.q(iconName, color, 0, 0, true)
        when (view) {
            is ImageView -> view.setImageDrawable(drawable)
            is TextView -> view.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            else -> {}
        }
    }
}
