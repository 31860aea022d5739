/*
 * Injects ReportProblemActivity's dependencies at most once through generatedComponent(). The flag
 * is set before the call, so a failed injection is not retried. A context-available listener is
 * registered at construction.
 */
package com.seldezo.ui;

public abstract class Hilt_ReportProblemActivity extends SeldezoActivity {
    public boolean injected = false;

    public Hilt_ReportProblemActivity() {
        addOnContextAvailableListener( new ContextAvailableListener( this, 29 ) );
    }

    @Override
    public final void injectIfNeeded() {
        if( injected ) {
            return;
        }
        injected = true;
        (( ReportProblemActivityInjector ) generatedComponent() ).injectReportProblemActivity( ( ReportProblemActivity ) this );
    }
}
