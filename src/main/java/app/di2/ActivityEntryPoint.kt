/*
 * Hilt entry point installed in AppComponent, declaring no accessor methods.
 */
package app.di2

import app.annotation.EntryPointMarker
import app.component.AppComponent
import dagger.hilt.InstallIn

@EntryPointMarker
@InstallIn(AppComponent::class)
interface ActivityEntryPoint
