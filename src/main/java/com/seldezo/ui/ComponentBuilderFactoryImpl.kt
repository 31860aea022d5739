package com.seldezo.ui

import android.view.View
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.internal.Preconditions

/**
 * Builds the view component of an activity's views. The views' injectors read the app component,
 * so the built component is the app component's view injector.
 */
class ComponentBuilderFactoryImpl(
    val appComponent: ApplicationComponent,
    val activityComponent: ComponentHolder,
    val injector: ActivityInjector
) : ViewComponentBuilder {
    var view: View? = null

    override fun view(view: View): ViewComponentBuilder {
        this.view = Preconditions.checkNotNull(view)
        return this
    }

    override fun build(): ViewComponent {
        // Throws if no view was supplied before build.
        Preconditions.checkBuilderRequirement(view, View::class.java)
        return AppComponentInjector(appComponent)
    }
}
