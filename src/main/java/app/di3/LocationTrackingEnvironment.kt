package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to LocationTrackingEnvironmentImpl.
 */
interface LocationTrackingEnvironment

class LocationTrackingEnvironmentImpl @Inject constructor() : LocationTrackingEnvironment
