package com.seldezo.ui;

import dagger.Binds;
import dagger.Module;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;

/**
 * Hilt module in the singleton component that binds ServiceConnector as ServiceController, both
 * marked with nm.s_2.
 */
@Module
@InstallIn(SingletonComponent.class)
public interface ServiceBindingFactory {
    @Binds
    @nm.s_2
    ServiceController create(@nm.s_2 ServiceConnector deps);
}
