package app.meta

import tg.d_2

@d_2
@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker
