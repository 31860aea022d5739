package com.seldezo.ui;

/**
 * Injection entry point for ReportProblemActivity; topLevelClass binds it to that activity.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = ReportProblemActivity.class)
public interface ReportProblemActivityInjector {
    void injectReportProblemActivity(ReportProblemActivity activity);
}
