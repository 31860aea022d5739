/*
 * Declares the audio settings screen's binding, made of public final references to its seventeen
 * widgets, the bindable audio model, and static factories that inflate the layout or bind an
 * existing view. A concrete subclass supplies the widgets through the protected constructor and
 * implements setModel. The three-argument inflate, the one-argument inflate and bind(view) each
 * pass the default component on to a deprecated overload, which calls the library with this
 * layout's resource id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

import audio.AudioSettings;

public abstract class ActivitySettingsAudioBinding extends ViewDataBinding {
    @NonNull
    public final ImageView autoVolumeLeft;
    @NonNull
    public final ImageView autoVolumeRight;
    @NonNull
    public final LinearLayout autoVolumeSection;
    @NonNull
    public final SeekBar autoVolumeSeekBar;
    @NonNull
    public final SwitchEx autoVolumeSwitch;
    @NonNull
    public final SpinnerEx legacyBluetoothSpinner;
    @NonNull
    public final TextView legacyBluetoothTitle;
    @NonNull
    public final SwitchEx noiseSuppressionSwitch;
    @NonNull
    public final SwitchEx playbackAgcSwitch;
    @NonNull
    public final TextView playbackGainLabel;
    @NonNull
    public final SeekBar playbackGainSeekBar;
    @NonNull
    public final TextView playbackTitle;
    @NonNull
    public final SwitchEx recordingAgcSwitch;
    @NonNull
    public final TextView recordingGainLabel;
    @NonNull
    public final SeekBar recordingGainSeekBar;
    @NonNull
    public final TextView recordingTitle;
    @NonNull
    public final SwitchEx smartBluetoothSwitch;
    /**
     * The subclass sets this through setModel; it is null until then, and getModel returns it as
     * it is.
     */
    @Bindable
    protected AudioSettings mModel;

    /**
     * Each view is stored once in a final field, so a binding never points at a different widget;
     * _localFieldCount tells the base class how many observable fields it tracks.
     */
    protected ActivitySettingsAudioBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView autoVolumeLeft
        , ImageView autoVolumeRight
        , LinearLayout autoVolumeSection
        , SeekBar autoVolumeSeekBar
        , SwitchEx autoVolumeSwitch
        , SpinnerEx legacyBluetoothSpinner
        , TextView legacyBluetoothTitle
        , SwitchEx noiseSuppressionSwitch
        , SwitchEx playbackAgcSwitch
        , TextView playbackGainLabel
        , SeekBar playbackGainSeekBar
        , TextView playbackTitle
        , SwitchEx recordingAgcSwitch
        , TextView recordingGainLabel
        , SeekBar recordingGainSeekBar
        , TextView recordingTitle
        , SwitchEx smartBluetoothSwitch
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.autoVolumeLeft = autoVolumeLeft;
        this.autoVolumeRight = autoVolumeRight;
        this.autoVolumeSection = autoVolumeSection;
        this.autoVolumeSeekBar = autoVolumeSeekBar;
        this.autoVolumeSwitch = autoVolumeSwitch;
        this.legacyBluetoothSpinner = legacyBluetoothSpinner;
        this.legacyBluetoothTitle = legacyBluetoothTitle;
        this.noiseSuppressionSwitch = noiseSuppressionSwitch;
        this.playbackAgcSwitch = playbackAgcSwitch;
        this.playbackGainLabel = playbackGainLabel;
        this.playbackGainSeekBar = playbackGainSeekBar;
        this.playbackTitle = playbackTitle;
        this.recordingAgcSwitch = recordingAgcSwitch;
        this.recordingGainLabel = recordingGainLabel;
        this.recordingGainSeekBar = recordingGainSeekBar;
        this.recordingTitle = recordingTitle;
        this.smartBluetoothSwitch = smartBluetoothSwitch;
    }

    /**
     * The subclass implements this and decides whether storing the model also schedules a rebind.
     */
    public abstract void setModel(@Nullable AudioSettings model);

    @Nullable
    public AudioSettings getModel() {
        // Returns whatever model was last stored, without copying it or triggering a rebind.
        return mModel;
    }

    @NonNull
    public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default component; for example, inflate(inflater, parent, false)
        // takes layout params from parent but does not add the view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot set to false, so the caller must add the
        // returned root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivitySettingsAudioBinding bind(@NonNull View view) {
        // Binds a view already inflated from this layout instead of inflating a new one.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates activity_settings_audio and returns its binding, typed as this
        // class through the type argument.
        return ViewDataBinding.<ActivitySettingsAudioBinding>inflateInternal(inflater, com.lanrinex.pocindonesia.R.layout.activity_settings_audio, root, attachToRoot, component);
    }
    @Deprecated
    @NonNull
    public static ActivitySettingsAudioBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivitySettingsAudioBinding>inflateInternal(inflater, com.lanrinex.pocindonesia.R.layout.activity_settings_audio, null, false, component);
    }
    @Deprecated
    public static ActivitySettingsAudioBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for this layout id on the view, then casts it to this
        // type.
        return (ActivitySettingsAudioBinding)bind(component, view, com.lanrinex.pocindonesia.R.layout.activity_settings_audio);
    }
}
