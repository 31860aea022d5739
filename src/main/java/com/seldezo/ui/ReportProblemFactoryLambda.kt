/*
 * Supplies the activity's default ViewModel factory, read fresh on each call.
 */
package com.seldezo.ui

class ReportProblemFactoryLambda(
    private val activity: ReportProblemActivity
) : kotlin.jvm.internal.Lambda<Any>(0), () -> Any {
    override fun invoke(): Any {
        return activity.defaultViewModelProviderFactory
    }
}
