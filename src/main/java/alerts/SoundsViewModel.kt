/*
 * Lists the sounds that an alert setting can take and keeps that list in step with the setting and
 * the imported sound files. The rows are built in this order: an optional reset row, a custom
 * header, the custom files, the defaultSounds row, a standard header, then the sorted standard
 * sounds. refreshItems reads the files from the environment's file loader and rebuilds only when
 * they differ from customSounds. updateDefaultItem then adds or drops the reset row in place and
 * reports position 0 through selectedIndex or removedIndex. Picked files go to the loader for
 * import, and changes are recorded in settingHandle, which is flushed when the model is cleared.
 */
package alerts

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.actions.ActionHandler
import app.dispatch2.ConfigEntry
import app.dispatch2.EntryRecorder
import app.dispatch2.NamedValue
import app.log.AppUtils
import app.ui.viewmodels.ConfigViewModel
import app.ui.viewmodels.NotificationSettingsEnvironment
import app.ui.viewmodels.NotificationSettingsEnvironmentImpl
import ch.SoundSource
import com.seldezo.ui.ImageSelector
import com.google.android.material.button.c_2

class SoundsViewModel(
    environment: NotificationSettingsEnvironmentImpl
) : ConfigViewModel(environment, true), ImageSelector, SoundStore.FilesListener, DetailSettingsViewModel {

    /**
     * Stays null until configEntry is assigned; while null, both sides of the default checks are
     * null, so no reset row is made and setting!! is not reached.
     */
    var setting: ConfigEntry<*>? = null
    val subtitle = MutableLiveData<String>()
    override val items = MutableLiveData<MutableList<ConfigViewModel>>()
    val selectedIndex = MutableLiveData<Int>()
    val removedIndex = MutableLiveData<Int>()
    /** The reset row that [updateDefaultItem] inserts or takes away, by position. */
    override val itemInserted: LiveData<Int> get() = selectedIndex
    override val itemRemoved: LiveData<Int> get() = removedIndex
    val errorMessage = MutableLiveData<String>()

    override fun getType(): String {
        return mimeType
    }

    /**
     * With no file, or no file loader, the pick is dropped without any error.
     */
    override fun setImageUri(uri: Uri?) {
        if (uri == null) return
        (environment as NotificationSettingsEnvironment).settingsFileLoader?.importSound(uri, getString(summaryKey))
    }

    override fun clear() {
        // Any call shows the browse error text to the user.
        errorMessage.value = getString("options_alert_error_browse")
    }

    override fun onFilesChanged() {
        refreshItems()
    }

    override fun bindData() {
        val newItems = mutableListOf<ConfigViewModel>()
        // Values are compared as strings; a reset row is added only when the value is not the
        // default.
        if (setting?.value as String? != setting?.defaultValue as String?) {
            newItems.add(
                ResetToDefaultViewModel(environment as NotificationSettingsEnvironment, setting!!)
            )
        }
        newItems.add(
            SoundNameItem(
                environment as NotificationSettingsEnvironment,
                "options_alert_custom_sounds_title"
            )
        )
        // customSounds holds the rows from the last refreshItems, not a fresh read of the files.
        newItems.addAll(customSounds)
        newItems.addAll(
            listOf(
                defaultSounds,
                SoundNameItem(
                    environment as NotificationSettingsEnvironment,
                    "options_alert_standard_sounds_title"
                )
            )
        )
        // The standard sounds come from the values of AlertSounds.SOUNDS, in the order given by
        // this comparator.
        val standardSounds = (AlertSounds.SOUNDS as Map<*, *>).values.map { it as NotificationSound }.sortedWith(c_2(this, 1))
        val numStandardSounds = standardSounds.size
        newItems.addAll(
            standardSounds.mapIndexed { i, item ->
                SoundItem(
                    environment as NotificationSettingsEnvironment,
                    SoundSource(item.localizationKey, item.fileName, 4, setting),
                    i == numStandardSounds - 1
                )
            }
        )
        // The whole list is replaced at once, and the subtitle is refreshed after it.
        items.value = newItems
        unbindData()
    }

    override fun getHintText(): CharSequence? {
        return null
    }

    override val configEntries: EntryRecorder
        get() = settingHandle

    override fun onCleared() {
        settingHandle.flush()
        super.onCleared()
        setting?.reset()
        (environment as NotificationSettingsEnvironment).settingsFileLoader?.removeListener(this)
    }

    override fun subscribeConfig() {
        super.subscribeConfig()
        // Subscribing also reads the sound files, so rows for imported files appear without a
        // separate call.
        refreshItems()
    }

    override fun unbindData() {
        setIfChanged(subtitle, getString(summaryKey))
    }

    fun getCustomSoundItems(): List<ConfigViewModel> {
        val fileLoader = (environment as NotificationSettingsEnvironment).settingsFileLoader
        // A missing loader or a null file list gives an empty list.
        return fileLoader?.getSoundFiles()?.let { customFiles ->
            val numCustomFiles = customFiles.size
            customFiles.mapIndexed { i, item ->
                CustomSoundItem(
                    environment as NotificationSettingsEnvironment,
                    item,
                    SoundSource(item.name, item.filePath, 4, setting),
                    i == numCustomFiles - 1
                )
            }
        } ?: listOf()
    }

    fun updateDefaultItem() {
        // The list is changed in place and items is not posted again, so observers learn of it
        // only through the index values.
        val isDefault = setting?.value as String? == setting?.defaultValue as String?
        items.value?.let { itemsList ->
            if (!isDefault) {
                val first = itemsList.getOrNull(0)
                // The check on the first row stops a second reset row; an empty list gets none.
                if (first != null && first !is ResetToDefaultViewModel) {
                    itemsList.add(
                        0,
                        ResetToDefaultViewModel(environment as NotificationSettingsEnvironment, setting!!)
                    )
                    selectedIndex.value = 0
                }
            } else if (itemsList[0] is ResetToDefaultViewModel) {
                itemsList.removeAt(0)
                removedIndex.value = 0
            }
        }
    }

    fun refreshItems() {
        val newCustomItems = getCustomSoundItems()
        // When the new rows equal the held ones, nothing is rebuilt and no list is posted.
        if (newCustomItems == customSounds) {
            return
        }
        // customSounds is a val, so it is emptied and refilled instead of being replaced.
        customSounds.clear()
        customSounds.addAll(newCustomItems)
        bindData()
    }

    /**
     * These initializers run in declaration order during construction; settingHandle is built on
     * first use, so it captures currentValue as set by then.
     */
    var currentValue: String = ""
    var summaryKey: String = ""
    val customSounds = ArrayList<ConfigViewModel>()
    /**
     * This one row is placed between the custom sounds and the standard header on every rebuild.
     */
    val defaultSounds = AlertPathViewModel(environment, this)
    val settingHandle: EntryRecorder by lazy {
        EntryRecorder(
            environment.analytics,
            AppUtils.singletonList(
                // The reported value names a custom sound "custom" rather than its file.
                NamedValue(currentValue, ActionHandler(this, 18))
            )
        )
    }
    /**
     * getType hands this to the picker, so it offers any audio type.
     */
    val mimeType: String = "audio/*"

    /** The detail screen's names: the title key, the entry's name and the entry itself. */
    var settingTitle: String
        get() = summaryKey
        set(value) { summaryKey = value }
    var configEntryName: String
        get() = currentValue
        set(value) { currentValue = value }
    var configEntry: ConfigEntry<*>?
        get() = setting
        set(value) { setting = value }

    /**
     * This reads the files afresh and does not change customSounds.
     */
    fun loadItems(): List<ConfigViewModel> = getCustomSoundItems()

    /** The settings that this screen changed and that are not saved yet, with where to save them. */
    val store = SettingsChanges(environment, environment.config)

    /** Hands the setting changes recorded so far on to analytics. */
    fun commit() = settingHandle.commit()

    /** Rebuilds the rows from the setting and the sound files. */
    override fun refresh() = bindData()

    fun updateState() = updateDefaultItem()

}
