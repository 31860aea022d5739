package app.config

/** The noise filter of outgoing voice; isEnabled tells whether it is applied. */
interface Denoiser {
    fun isEnabled(): Boolean
}
