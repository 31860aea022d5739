package com.seldezo.ui

/** Supplies the default view model factory of the activity.*/
class DefaultViewModelFactoryGetter(private val owner: VoiceCommandsActivity) : () -> Any {
    /**
     * Reads the factory on each call instead of capturing it at construction.
     */
    override fun invoke(): Any = owner.defaultViewModelProviderFactory
}
