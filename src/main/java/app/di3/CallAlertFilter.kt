package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to CallAlertFilterImpl.
 */
interface CallAlertFilter

class CallAlertFilterImpl @Inject constructor() : CallAlertFilter
