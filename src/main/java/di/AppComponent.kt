package di

/** The application-wide component that entry points are installed in (Hilt's SingletonComponent). */
typealias AppComponent = dagger.hilt.components.SingletonComponent
