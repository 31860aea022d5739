package locationtracking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * The view model of the background location tracking screen: it shows whether the location
 * permissions that tracking needs are granted, and asks for them when the button is pressed.
 */
class LocationTrackingViewModel(val presenter: LocationTrackingPresenter) : ViewModel() {

    /** Whether fine location was granted when the screen was last left. */
    var wasFineLocationGranted: Boolean = presenter.isFineLocationGranted

    val title = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    /** The permission status line. */
    val message = MutableLiveData<String>()
    val hint = MutableLiveData<String>()
    /** The button's text. */
    val button = MutableLiveData<String>()
    val buttonVisible = MutableLiveData<Boolean>()
    /** Whether the tracking part of the screen shows. */
    val trackingVisible = MutableLiveData<Boolean>()

    val titleText: LiveData<String> get() = title
    val descriptionText: LiveData<String> get() = description
    val statusText: LiveData<String> get() = message
    val hintText: LiveData<String> get() = hint

    init {
        refresh()
        trackingVisible.value = presenter.wasTrackingShown()
    }

    /** Sets the texts for the current grant state. */
    fun refresh() {
        val strings = presenter.strings
        val granted = presenter.isFineLocationGranted && presenter.arePermissionsGranted()
        fun text(key: String) = strings?.getString(key) ?: ""
        title.value = text("location_tracking_title")
        description.value = text("location_tracking_description")
        message.value = text(if (granted) "location_tracking_status_granted" else "location_tracking_status_denied")
        hint.value = if (granted) "" else text("location_tracking_hint")
        button.value = text("location_tracking_button")
        // Nothing is left to ask for once every permission is granted.
        buttonVisible.value = !granted
    }

    fun onButtonClicked() {
        presenter.requestLocationPermissions()
        refresh()
    }

    fun onActionButtonClick() {
        onButtonClicked()
    }
}
