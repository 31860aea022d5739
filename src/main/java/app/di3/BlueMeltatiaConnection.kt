package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to BlueMeltatiaSdkConnection.
 */
interface BlueMeltatiaConnection

class BlueMeltatiaSdkConnection @Inject constructor() : BlueMeltatiaConnection
