/*
 * Declares an empty Hilt module installed in the ComponentInfo component.
 */
package app.purchase

import app.components.ComponentInfo
import app.inject.HiltModule
import dagger.hilt.InstallIn

@HiltModule
@InstallIn(ComponentInfo::class)
interface HiltEntryModule
