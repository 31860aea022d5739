package com.seldezo.ui;

/**
 * Hilt entry point, installed in the activity component, for injecting the fields of a
 * ReportProblemActivity instance.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ReportProblemActivity.class)
public interface ReportProblemActivityInjector {
    void injectReportProblemActivity(ReportProblemActivity activity);
}
