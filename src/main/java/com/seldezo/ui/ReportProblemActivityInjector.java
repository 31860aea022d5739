package com.seldezo.ui;

/**
 * Injection entry point for ReportProblemActivity; topLevelClass binds it to that activity.
 */
@af.e_2
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = ReportProblemActivity.class)
public interface ReportProblemActivityInjector {
    void injectReportProblemActivity(ReportProblemActivity activity);
}
