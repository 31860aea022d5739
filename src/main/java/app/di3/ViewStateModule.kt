package app.di3

import app.context.Navigator2
import com.seldezo.ui.MessageSpanFormatter
import com.seldezo.ui.NavigationHandler
import com.seldezo.ui.TextFormatter
import dagger.hilt.InstallIn

/**
 * Hilt installs these bindings in the ne.a_2 component, visible there and in its children.
 */
@le.h
@InstallIn(ne.a_2::class)
internal interface ViewStateModule {
    @le.a_2
    public fun bindViewStateTextResolver(viewStateTextResolverImpl: MessageSpanFormatter): TextFormatter

    @le.a_2
    public fun bindNavigator(navigatorImpl: NavigationHandler): Navigator2
}
