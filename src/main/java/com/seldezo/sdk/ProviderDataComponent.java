/*
 * Registers Provider.DataEntryPoint in the singleton component, so the ContactNameFormatter lookup
 * in Provider.onCreate() resolves.
 */
package com.seldezo.sdk;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;

@EntryPoint
@InstallIn(dagger.hilt.components.SingletonComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = Provider.class)
public interface ProviderDataComponent
  extends Provider.DataEntryPoint {}
