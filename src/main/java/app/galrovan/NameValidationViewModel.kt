/*
 * Validates fields on the signup name and company screens. Each outcome goes out on its own shared
 * flow, emitted in viewModelScope, while the result is returned at once. checkRequiredField and
 * checkOptionalField share one rule: blank text emits an empty string and returns false, and other
 * text is emitted as it is and returns true. validateName checks length bounds. emitUpsellFields
 * hands the view model to UpsellFieldsEmitter. Each ...Flow property is the same object as its
 * mutable flow.
 */
package app.galrovan

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.clock.TimeSource
import app.localization.LocalizedStrings
import app.signup.SignupRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class NameValidationViewModel(
    val languageManager: LocalizedStrings,
    val repository: SignupRepository,
    val time: TimeSource
) : ViewModel() {

    val requiredFieldEvents = MutableSharedFlow<String>()
    val optionalFieldEvents = MutableSharedFlow<String?>()
    val nameEvents = MutableSharedFlow<String>()
    val emailEvents = MutableSharedFlow<String?>()
    val shortNameEvents = MutableSharedFlow<String>()
    val longNameEvents = MutableSharedFlow<String>()
    val validNameEvents = MutableSharedFlow<String>()
    val submitEvents = MutableSharedFlow<String>()
    val loadingState = MutableStateFlow(false)
    val resultEvents = MutableSharedFlow<Any>()
    var lastUpdate: Long = 0

    val requiredFieldFlow = requiredFieldEvents
    val optionalFieldFlow = optionalFieldEvents
    val nameFlow = nameEvents
    val emailFlow = emailEvents
    val shortNameFlow = shortNameEvents
    val validNameFlow = validNameEvents
    val longNameFlow = longNameEvents
    val submitFlow = submitEvents
    val loadingFlow = loadingState
    val resultFlow = resultEvents

    fun checkRequiredField(text: String): Boolean {
        // isBlank also counts text made only of whitespace. For example, "  " returns false and
        // emits an empty string.
        val isValid = if (text.isBlank()) {
            viewModelScope.launch { requiredFieldEvents.emit("") }
            false
        } else {
            viewModelScope.launch { requiredFieldEvents.emit(text) }
            true
        }
        return isValid
    }

    fun checkOptionalField(text: String): Boolean {
        val isValid = if (text.isBlank()) {
            viewModelScope.launch { optionalFieldEvents.emit("") }
            false
        } else {
            viewModelScope.launch { optionalFieldEvents.emit(text) }
            true
        }
        return isValid
    }

    /**
     * Checks run in this order: blank, fewer than 4 characters, 255 or more characters, otherwise
     * valid. For example, "abc" returns false, and "abcd" returns true and emits on
     * validNameEvents.
     */
    fun validateName(text: String): Boolean {
        when {
            text.isBlank() -> {
                viewModelScope.launch { emailEvents.emit("") }
                return false
            }
            text.length < 4 -> {
                viewModelScope.launch { emailEvents.emit("") }
                return false
            }
            // 255 itself is rejected, so accepted names have 4 to 254 characters.
            text.length >= 255 -> {
                viewModelScope.launch { longNameEvents.emit("") }
                return false
            }
            else -> {
                viewModelScope.launch { validNameEvents.emit("") }
                return true
            }
        }
    }

    /** Emits the labels of the company screen, in the order that UpsellFieldsEmitter gives. */
    suspend fun emitUpsellFields() = UpsellFieldsEmitter(this).invoke(viewModelScope)
}
