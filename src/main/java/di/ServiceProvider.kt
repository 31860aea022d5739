package di

/** A provider of a service (see com.seldezo.ui.ServiceProvider), as the camera preview names it. */
typealias ServiceProvider<T> = com.seldezo.ui.ServiceProvider<T>
