package com.seldezo.ui;

/**
 * The component of one view (ViewComponent) as SubcomponentModule declares it: the builder that the
 * module binds (qe.ViewComponentBuilder) makes it, and the view injectors are installed in it.
 */
public interface ComponentInjector2 extends dagger.hilt.android.components.ViewComponent {
}
