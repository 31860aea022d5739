package com.seldezo.sdk;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;

/**
 * Binds Provider.RepositoryEntryPoint into the component the provider looks its repository up
 * from.
 */
@EntryPoint
@InstallIn(ze.a_2.class)
@ye.a_2(topLevelClass = Provider.class)
public interface ProviderRepositoryComponent
  extends Provider.RepositoryEntryPoint {}
