package app.core2

import kotlinx.coroutines.flow.Flow

/**
 * Абстрагирует источник логического значения.
 */
interface BooleanValueSource {
    /**
     * Exposed as a Flow so consumers follow changes instead of reading one snapshot.
     */
    val value: Flow<Boolean>
}
