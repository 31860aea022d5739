/*
 * Registers Provider.RepositoryEntryPoint in the singleton component, so the repository lookup in
 * Provider.query() resolves.
 */
package com.seldezo.sdk;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;

@EntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = Provider.class)
public interface ProviderRepositoryComponent
  extends Provider.RepositoryEntryPoint {}
