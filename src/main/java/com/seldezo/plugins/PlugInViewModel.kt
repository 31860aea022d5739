package com.seldezo.plugins

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.plugins2.PlugInEnvironment

/**
 * Each state is private and mutable, exposed only as read-only LiveData, so only this class can
 * change it.
 */
abstract class PlugInViewModel(val environment: PlugInEnvironment) : ViewModel() {
	private val titleState = androidx.lifecycle.MutableLiveData<String?>()
	private val messageState = androidx.lifecycle.MutableLiveData<String?>()
	private val buttonState = androidx.lifecycle.MutableLiveData<Any?>()
	private val iconState = androidx.lifecycle.MutableLiveData<String?>()
	private val progressState = androidx.lifecycle.MutableLiveData<Float?>()
	private val errorState = androidx.lifecycle.MutableLiveData<String?>()

	private val data = androidx.lifecycle.MutableLiveData<Bundle?>()
	private val dataState = androidx.lifecycle.MutableLiveData<Bundle?>()

	val title: LiveData<String?> = titleState
	val message: LiveData<String?> = messageState
	val buttons: LiveData<Any?> = buttonState
	val icon: LiveData<String?> = iconState
	val progress: LiveData<Float?> = progressState
	val error: LiveData<String?> = errorState
	val bundleData: LiveData<Bundle?> = data
	val dataLiveData: LiveData<Bundle?> = dataState

	/**
	 * data may be null, so implementations must handle a missing bundle.
	 */
	abstract fun restoreState(data: Bundle?)
	/**
	 * Back navigation stays off unless a subclass overrides this.
	 */
	open fun isBackNavigationEnabled() = false
}
