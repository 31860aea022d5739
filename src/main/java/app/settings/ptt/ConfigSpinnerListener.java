/*
 * Routes a spinner's item selection to a stored setting, choosing the target by kind. Kinds 0 and
 * 1 write a value derived from the position into the session host of the page's delegate. Other
 * kinds update a choice view model: its selected index, the setting's value and, when the index
 * changed, its onSelected callback.
 */
package app.settings.ptt;

import android.view.View;
import android.widget.AdapterView;

import alerts.ChoiceSettingViewModel;

import app.dispatch2.ConfigStore;

import devices.GF929ButtonConfigurePage;

import com.seldezo.ui.PttButtonConfigureActivity;

import functions.Callback1;

import kotlin.collections.CollectionsKt;

import lang.AudioModeOption;

import text.BaseViewModel;

/**
 * kind 0 и 1 — спиннеры VOX в {@link GF929ButtonConfigurePage}, остальные — {@link ChoiceSettingViewModel}.
 */
public final class ConfigSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final Object owner;

    public ConfigSpinnerListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Kinds 0 and 1 expect owner to be a GF929ButtonConfigurePage, and other kinds expect a
     * ChoiceSettingViewModel; a mismatch throws ClassCastException.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 0:
                // If the delegate or its session host is null, the write is skipped. Example:
                // position 3 stores 300 under voxActivationTime.
                PttButtonConfigureActivity host = (PttButtonConfigureActivity) ((GF929ButtonConfigurePage) owner).delegate;
                if (host != null) {
                    ConfigStore sessionHost = host.getSessionHost();
                    if (sessionHost != null) {
                        sessionHost.putInt("voxActivationTime", position * 100);
                    }
                }
                break;
            case 1:
                PttButtonConfigureActivity host1 = (PttButtonConfigureActivity) ((GF929ButtonConfigurePage) owner).delegate;
                if (host1 != null) {
                    ConfigStore sessionHost1 = host1.getSessionHost();
                    if (sessionHost1 != null) {
                        // Same scaling, under the key voxDectivationTime: position 0 stores 0 and
                        // position 5 stores 500.
                        sessionHost1.putInt("voxDectivationTime", position * 100);
                    }
                }
                break;
            default:
                ChoiceSettingViewModel vm = (ChoiceSettingViewModel) owner;
                Integer oldValue = (Integer) vm.selectedIndex.getValue();
                // Compares against the index held before this selection is stored; a null previous
                // index counts as a change.
                boolean changed = oldValue == null || oldValue != position;
                BaseViewModel.setIfChanged(vm.selectedIndex, position);
                // getOrNull gives null for a position outside options. Such a selection still
                // updates the index but leaves the setting and callback untouched.
                kotlin.Pair option = (kotlin.Pair) CollectionsKt.getOrNull(java.util.Arrays.asList(vm.options), position);
                if (option != null) {
                    Object value = option.getFirst();
                    // An option whose first value is null also leaves the setting and callback
                    // untouched.
                    if (value != null) {
                        ((app.dispatch2.ConfigEntry) vm.setting).setValue(value);
                        // Selecting the current index again still stores the value but does not
                        // fire onSelected.
                        if (changed) {
                            kotlin.jvm.functions.Function1 onSelected = vm.onSelected;
                            if (onSelected != null) {
                                onSelected.invoke(value);
                            }
                        }
                    }
                }
                break;
        }
    }

    private void onSelectionCleared(AdapterView<?> parent) {
    }

    private void onSelectionReset(AdapterView<?> parent) {
    }

    private void onSelectionHidden(AdapterView<?> parent) {
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
