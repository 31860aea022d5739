package app.di3

import app.context.Navigator2
import com.seldezo.ui.MessageSpanFormatter
import com.seldezo.ui.NavigationHandler
import com.seldezo.ui.TextFormatter
import dagger.hilt.InstallIn

/**
 * Hilt installs these bindings in ActivityComponent, visible there and in its children.
 */
@dagger.Module
@InstallIn(dagger.hilt.android.components.ActivityComponent::class)
internal interface ViewStateModule {
    @dagger.Binds
    public fun bindViewStateTextResolver(viewStateTextResolverImpl: MessageSpanFormatter): TextFormatter

    @dagger.Binds
    public fun bindNavigator(navigatorImpl: NavigationHandler): Navigator2
}
