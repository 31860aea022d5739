package com.seldezo.ui

/**
 * The app's activity component: the activity injector implements it, and the activity-scoped
 * entry points are installed in it.
 */
interface ActivityComponent : dagger.hilt.android.components.ActivityComponent
