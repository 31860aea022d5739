package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to TranscriberImpl.
 */
interface Transcriber

class TranscriberImpl @Inject constructor() : Transcriber
