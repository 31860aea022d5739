package app.playback

import account2.AccountSource
import gdpr.LawfulBasis

/**
 * Handles processing requests together with the AccountSource contract.
 */
interface Processor2 : AccountSource {
    /**
     * Process data by basis.
     *
     * @param basisForProcessing Basis for processing.
     * @param documentId Document identifier.
     * @param documentVersion Document version.
     * @param documentDescription Document description.
     */
    fun process(basisForProcessing: LawfulBasis, documentId: String?, documentVersion: String?, documentDescription: String?)
    /**
     * Ready and enabled are reported as separate checks.
     */
    fun isReady(): Boolean
    fun isEnabled(): Boolean
    fun reset()
}
