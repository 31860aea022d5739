package app.di3

import javax.inject.Inject

/**
 * Bound in AppBindings to DispatchHistoryImpl.
 */
interface DispatchHistory

class DispatchHistoryImpl @Inject constructor() : DispatchHistory
