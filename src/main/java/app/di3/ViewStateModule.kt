package app.di3

import app.context.Navigator2
import com.seldezo.ui.MessageSpanFormatter
import com.seldezo.ui.NavigationHandler
import com.seldezo.ui.TextFormatter
import dagger.hilt.InstallIn

/**
 * Hilt installs these bindings in the ne.a_2 component, visible there and in its children.
 */
@dagger.Module
@InstallIn(ne.a_2::class)
internal interface ViewStateModule {
    @dagger.Binds
    public fun bindViewStateTextResolver(viewStateTextResolverImpl: MessageSpanFormatter): TextFormatter

    @dagger.Binds
    public fun bindNavigator(navigatorImpl: NavigationHandler): Navigator2
}
