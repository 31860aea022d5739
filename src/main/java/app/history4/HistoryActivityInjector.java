/*
 * Hilt entry point in the activity component through which generated code injects a
 * HistoryActivity's dependencies via its one inject method.
 */
package app.history4;

import app.codegen.OriginatingElement;

import app.components.ActivityComponent;

import dagger.hilt.internal.GeneratedEntryPoint;

import com.seldezo.ui.history.HistoryActivity;

import dagger.hilt.InstallIn;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = HistoryActivity.class)
public interface HistoryActivityInjector {
    void inject(HistoryActivity historyActivity);
}
