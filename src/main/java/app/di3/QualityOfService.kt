package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to QualityOfServiceImpl.
 */
interface QualityOfService

class QualityOfServiceImpl @Inject constructor() : QualityOfService
