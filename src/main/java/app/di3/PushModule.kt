package app.di3

import dagger.hilt.InstallIn

/**
 * Declares no bindings; it only attaches to the ze.a_2 component through InstallIn.
 */
@dagger.Module
@InstallIn(ze.a_2::class)
public interface PushModule
