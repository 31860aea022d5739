/*
 * Chooses which PTT key handler to supply for the current device by testing the device model and
 * manufacturer in a fixed order. Only the provider of the first matching branch has get() called,
 * and null is returned when nothing matches. The tests mix ButtonDeviceFactory's model and
 * manufacturer values with the raw Build.MANUFACTURER, which readManufacturer reads reflectively.
 * That raw value is compared case-insensitively or lowercased with Locale.ROOT. Order decides
 * overlapping cases: a Telo model made by a "qualcomm" manufacturer gets the Sonim handler, for
 * example.
 */
package app.buttons

import android.os.Build
import app.account2.PttKeyHandler
import app.account2.Provider2
import app.inject.ImageLoaderProvider
import java.util.Locale

class KeyProfileSelector(
    private val iSafeKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val catKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val inricoHardwareIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val ruggearKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val syroniaSD7KeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val seuicKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val sonimKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val unidenKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val spectraLinkKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val zebraKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val teloKeyIdentifier: ImageLoaderProvider<PttKeyHandler>,
    private val gen2WaveKeyIdentifier: ImageLoaderProvider<PttKeyHandler>
) : Provider2 {

    /**
     * The first true branch wins, so moving a branch changes which handler devices matching
     * several tests receive.
     */
    override fun invoke(): PttKeyHandler? {
        // Check devices that override all others
        if ("toronto_sd7" == (Build.MODEL ?: "").trim() ) {
            return syroniaSD7KeyIdentifier.get()
        } else if (ButtonDeviceFactory.getManufacturer().contains("qualcomm") || ButtonDeviceFactory.getManufacturer().contains("sonimtech")) {
            return sonimKeyIdentifier.get()
        } else if ("malata".equals(readManufacturer(), ignoreCase = true)) {
            return unidenKeyIdentifier.get()
        } else if (ButtonDeviceFactory.getManufacturer() == "ruggear" || ButtonDeviceFactory.getManufacturer() == "droi" ) {
            return ruggearKeyIdentifier.get()
        } else if (readManufacturer().lowercase(Locale.ROOT).contains("spectralink")) {
            return spectraLinkKeyIdentifier.get()
        } else if (ButtonDeviceFactory.isZebra) {
            return zebraKeyIdentifier.get()
        } else if (readManufacturer().equals("isafemobile", ignoreCase = true)) {
            return iSafeKeyIdentifier.get()
        } else if (TeloKeyHandler.teloModels.contains(ButtonDeviceFactory.getModel())){
            return teloKeyIdentifier.get()
        } else if (readManufacturer().lowercase(Locale.ROOT) == "cat") {
            return catKeyIdentifier.get()
        } else if (ButtonDeviceFactory.getManufacturer() == "tyd" || ButtonDeviceFactory.getManufacturer() == "inrico" || ButtonDeviceFactory.getManufacturer() == "s200"
            || ButtonDeviceFactory.getManufacturer().equals("zrk", ignoreCase = true) || ButtonDeviceFactory.getManufacturer().equals("V.photo", ignoreCase = true) ) {
            return inricoHardwareIdentifier.get()
        } else if (readManufacturer().lowercase(Locale.ROOT) == "seuic") {
            return seuicKeyIdentifier.get()
        } else if ("gen2wave".equals(readManufacturer(), ignoreCase = true)) {
            return gen2WaveKeyIdentifier.get()
        } else {
            // No match yields null instead of a default handler.
            return null
        }
    }

    // Reads Build.MANUFACTURER reflectively, falling back when it is missing or empty
    private fun readManufacturer(): String {
        return try {
            // The safe cast turns a non-String field value into null, which then takes the
            // fallback.
            val value = Build::class.java.getField("MANUFACTURER").get(null) as? String
            // The fallback string matches none of the brand tests above, so an unreadable
            // manufacturer can only be matched by the ButtonDeviceFactory-based checks.
            if (value.isNullOrEmpty()) "Unknown manufacturer" else value
        } catch (e: Exception) {
            "Unknown manufacturer"
        }
    }
}
