package app.di3

import dagger.hilt.InstallIn

/**
 * Declares no bindings; it only attaches to the SingletonComponent through InstallIn.
 */
@dagger.Module
@InstallIn(dagger.hilt.components.SingletonComponent::class)
public interface PushModule
