package com.seldezo.ui;

/**
 * Injection entry point for ReportProblemActivity; topLevelClass binds it to that activity.
 */
@af.e_2
@dagger.hilt.d_2(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = ReportProblemActivity.class)
public interface ReportProblemActivityInjector {
    void injectReportProblemActivity(ReportProblemActivity activity);
}
