package com.seldezo.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.internal.Preconditions

/**
 * Builders of the components below an activity. Given the activity injector it makes fragment
 * components, which share that injector's cached providers; given only the app component and the
 * retained holder, it makes view model components. The two builders' build() results differ, so
 * each form is its own class, and the companion's invoke picks one by the arguments.
 */
interface ComponentBuilderEntryImpl {
    val appComponent: ApplicationComponent
    val activityComponent: ComponentHolder

    class FragmentBuilder(
        override val appComponent: ApplicationComponent,
        override val activityComponent: ComponentHolder,
        val injector: ActivityInjector
    ) : ComponentBuilderEntryImpl, FragmentComponentBuilder {
        var fragment: Fragment? = null

        override fun fragment(fragment: Fragment): FragmentComponentBuilder {
            this.fragment = Preconditions.checkNotNull(fragment)
            return this
        }

        override fun build(): FragmentComponent {
            // Throws if no fragment was supplied before build.
            Preconditions.checkBuilderRequirement(fragment, Fragment::class.java)
            return FragmentInjector(appComponent, activityComponent, injector)
        }
    }

    class ViewModelBuilder(
        override val appComponent: ApplicationComponent,
        override val activityComponent: ComponentHolder
    ) : ComponentBuilderEntryImpl, ViewModelComponentBuilder {
        var savedStateHandle: SavedStateHandle? = null
        var viewModelLifecycle: ViewModelLifecycle? = null

        override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder {
            this.savedStateHandle = Preconditions.checkNotNull(handle)
            return this
        }

        override fun viewModelLifecycle(viewModelLifecycle: ViewModelLifecycle): ViewModelComponentBuilder {
            this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle)
            return this
        }

        override fun build(): dagger.hilt.android.components.ViewModelComponent {
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle::class.java)
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle::class.java)
            return ViewModelComponent(appComponent, activityComponent, savedStateHandle)
        }
    }

    companion object {
        operator fun invoke(appComponent: ApplicationComponent, activityComponent: ComponentHolder, injector: ActivityInjector): FragmentBuilder =
            FragmentBuilder(appComponent, activityComponent, injector)

        operator fun invoke(appComponent: ApplicationComponent, activityComponent: ComponentHolder): ViewModelBuilder =
            ViewModelBuilder(appComponent, activityComponent)
    }
}
