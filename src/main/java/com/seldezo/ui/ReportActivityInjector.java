package com.seldezo.ui;

import dagger.hilt.InstallIn;
import com.seldezo.ui.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = ReportActivity.class)
public interface ReportActivityInjector {
    /**
     * Hilt entry point that the activity component uses to inject ReportActivity.
     */
    void injectReportActivity(ReportActivity activity);
}
