/*
 * Wraps the inflated behavior settings layout, rooted in a ScrollViewEx, as typed fields for its
 * switches, buttons, description texts, container layouts, one SpinnerEx and two section headers.
 * inflate inflates the layout without attaching it, optionally adds the root to a parent, and
 * passes it to bind. bind looks up twenty-two children by id in a fixed order and constructs an
 * instance only after all are found, so each public field is non-null. The two section headers are
 * not stored as raw views: each found view goes through SectionBinding.bind, and the field holds
 * that nested binding. The first absent child stops the walk and throws a NullPointerException
 * naming its resource id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

public final class ActivityBehaviorBinding implements ViewBinding {
  /**
   * The layout's own root, stored after bind casts it to ScrollViewEx; getRoot returns this same
   * object.
   */
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final SpinnerEx activate;

  @NonNull
  public final TextView activateTitle;

  @NonNull
  public final SwitchEx appearanceAutoAvailable;

  @NonNull
  public final SwitchEx appearanceAutoBusy;

  @NonNull
  public final SwitchEx appearanceDisableLockScreen;

  @NonNull
  public final SwitchEx appearanceRunOnStartup;

  @NonNull
  public final SwitchEx appearanceShowOnIncoming;

  @NonNull
  public final SwitchEx appearanceShowOnIncomingDisplayOn;

  @NonNull
  public final LinearLayout batteryOptimizations;

  @NonNull
  public final TextView batteryOptimizationsDesc;

  @NonNull
  public final Button batteryOptimizationsOff;

  @NonNull
  public final LinearLayout drawOverlays;

  @NonNull
  public final TextView drawOverlaysDesc;

  @NonNull
  public final Button drawOverlaysOn;

  @NonNull
  public final SwitchEx enablePush;

  @NonNull
  public final SwitchEx optionsAlwaysOn;

  /**
   * Holds the binding that SectionBinding.bind returned for the view with this id, not the view
   * itself, so this field's type differs from the type bind looks up.
   */
  @NonNull
  public final SectionBinding pushNotificationsTitle;

  @NonNull
  public final SwitchEx saveCameraPhotos;

  @NonNull
  public final LinearLayout showOnIncomingGroup;

  @NonNull
  public final SwitchEx startOnAudioPush;

  @NonNull
  public final SwitchEx useSystemCamera;

  /**
   * Holds a nested SectionBinding built the same way as pushNotificationsTitle, from the last view
   * bind looks up.
   */
  @NonNull
  public final SectionBinding workingInBackgroundTitle;

  /**
   * Private, so bind is the only way to get an instance; the constructor only stores what bind has
   * already checked for null.
   */
  private ActivityBehaviorBinding(@NonNull ScrollViewEx rootView, @NonNull SpinnerEx activate,
      @NonNull TextView activateTitle, @NonNull SwitchEx appearanceAutoAvailable,
      @NonNull SwitchEx appearanceAutoBusy, @NonNull SwitchEx appearanceDisableLockScreen,
      @NonNull SwitchEx appearanceRunOnStartup, @NonNull SwitchEx appearanceShowOnIncoming,
      @NonNull SwitchEx appearanceShowOnIncomingDisplayOn,
      @NonNull LinearLayout batteryOptimizations, @NonNull TextView batteryOptimizationsDesc,
      @NonNull Button batteryOptimizationsOff, @NonNull LinearLayout drawOverlays,
      @NonNull TextView drawOverlaysDesc, @NonNull Button drawOverlaysOn,
      @NonNull SwitchEx enablePush, @NonNull SwitchEx optionsAlwaysOn,
      @NonNull SectionBinding pushNotificationsTitle, @NonNull SwitchEx saveCameraPhotos,
      @NonNull LinearLayout showOnIncomingGroup, @NonNull SwitchEx startOnAudioPush,
      @NonNull SwitchEx useSystemCamera, @NonNull SectionBinding workingInBackgroundTitle) {
    this.rootView = rootView;
    this.activate = activate;
    this.activateTitle = activateTitle;
    this.appearanceAutoAvailable = appearanceAutoAvailable;
    this.appearanceAutoBusy = appearanceAutoBusy;
    this.appearanceDisableLockScreen = appearanceDisableLockScreen;
    this.appearanceRunOnStartup = appearanceRunOnStartup;
    this.appearanceShowOnIncoming = appearanceShowOnIncoming;
    this.appearanceShowOnIncomingDisplayOn = appearanceShowOnIncomingDisplayOn;
    this.batteryOptimizations = batteryOptimizations;
    this.batteryOptimizationsDesc = batteryOptimizationsDesc;
    this.batteryOptimizationsOff = batteryOptimizationsOff;
    this.drawOverlays = drawOverlays;
    this.drawOverlaysDesc = drawOverlaysDesc;
    this.drawOverlaysOn = drawOverlaysOn;
    this.enablePush = enablePush;
    this.optionsAlwaysOn = optionsAlwaysOn;
    this.pushNotificationsTitle = pushNotificationsTitle;
    this.saveCameraPhotos = saveCameraPhotos;
    this.showOnIncomingGroup = showOnIncomingGroup;
    this.startOnAudioPush = startOnAudioPush;
    this.useSystemCamera = useSystemCamera;
    this.workingInBackgroundTitle = workingInBackgroundTitle;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBehaviorBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent to take layout params from and is left unattached, so
    // placing it is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBehaviorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so inflate returns the
    // layout's root rather than parent; bind needs that root for its lookups and its ScrollViewEx
    // cast. When parent is given, it still supplies the layout params the root is created with.
    View root = inflater.inflate(R.layout.activity_behavior, parent, false);
    // The root is added to parent by hand after inflating, so passing attachToParent as true
    // requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBehaviorBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id to the error below.
    int id;
    missingId: {
      // Lookups run in field order. For example, if draw_overlays is absent, the eleven views
      // before it are found and id still holds R.id.draw_overlays at the break. Later lookups,
      // including both section headers, never run.
      id = R.id.activate;
      SpinnerEx activate = ViewBindings.findChildViewById(rootView, id);
      if (activate == null) {
        break missingId;
      }

      id = R.id.activate_title;
      TextView activateTitle = ViewBindings.findChildViewById(rootView, id);
      if (activateTitle == null) {
        break missingId;
      }

      id = R.id.appearance_auto_available;
      SwitchEx appearanceAutoAvailable = ViewBindings.findChildViewById(rootView, id);
      if (appearanceAutoAvailable == null) {
        break missingId;
      }

      id = R.id.appearance_auto_busy;
      SwitchEx appearanceAutoBusy = ViewBindings.findChildViewById(rootView, id);
      if (appearanceAutoBusy == null) {
        break missingId;
      }

      id = R.id.appearance_disable_lock_screen;
      SwitchEx appearanceDisableLockScreen = ViewBindings.findChildViewById(rootView, id);
      if (appearanceDisableLockScreen == null) {
        break missingId;
      }

      id = R.id.appearance_run_on_startup;
      SwitchEx appearanceRunOnStartup = ViewBindings.findChildViewById(rootView, id);
      if (appearanceRunOnStartup == null) {
        break missingId;
      }

      id = R.id.appearance_show_on_incoming;
      SwitchEx appearanceShowOnIncoming = ViewBindings.findChildViewById(rootView, id);
      if (appearanceShowOnIncoming == null) {
        break missingId;
      }

      id = R.id.appearance_show_on_incoming_display_on;
      SwitchEx appearanceShowOnIncomingDisplayOn = ViewBindings.findChildViewById(rootView, id);
      if (appearanceShowOnIncomingDisplayOn == null) {
        break missingId;
      }

      id = R.id.battery_optimizations;
      LinearLayout batteryOptimizations = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizations == null) {
        break missingId;
      }

      id = R.id.battery_optimizations_desc;
      TextView batteryOptimizationsDesc = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationsDesc == null) {
        break missingId;
      }

      id = R.id.battery_optimizations_off;
      Button batteryOptimizationsOff = ViewBindings.findChildViewById(rootView, id);
      if (batteryOptimizationsOff == null) {
        break missingId;
      }

      id = R.id.draw_overlays;
      LinearLayout drawOverlays = ViewBindings.findChildViewById(rootView, id);
      if (drawOverlays == null) {
        break missingId;
      }

      id = R.id.draw_overlays_desc;
      TextView drawOverlaysDesc = ViewBindings.findChildViewById(rootView, id);
      if (drawOverlaysDesc == null) {
        break missingId;
      }

      id = R.id.draw_overlays_on;
      Button drawOverlaysOn = ViewBindings.findChildViewById(rootView, id);
      if (drawOverlaysOn == null) {
        break missingId;
      }

      id = R.id.enable_push;
      SwitchEx enablePush = ViewBindings.findChildViewById(rootView, id);
      if (enablePush == null) {
        break missingId;
      }

      id = R.id.options_always_on;
      SwitchEx optionsAlwaysOn = ViewBindings.findChildViewById(rootView, id);
      if (optionsAlwaysOn == null) {
        break missingId;
      }

      id = R.id.push_notifications_title;
      // Typed as a plain View because only the nested binding built from it is kept. The null
      // check comes before SectionBinding.bind, so a missing header is reported by the error below
      // under this id.
      View pushNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (pushNotificationsTitle == null) {
        break missingId;
      }
      // This binding is made partway through the walk, so it has already run even when a later
      // lookup, such as save_camera_photos, fails and bind throws.
      SectionBinding binding_pushNotificationsTitle = SectionBinding.bind(pushNotificationsTitle);

      id = R.id.save_camera_photos;
      SwitchEx saveCameraPhotos = ViewBindings.findChildViewById(rootView, id);
      if (saveCameraPhotos == null) {
        break missingId;
      }

      id = R.id.show_on_incoming_group;
      LinearLayout showOnIncomingGroup = ViewBindings.findChildViewById(rootView, id);
      if (showOnIncomingGroup == null) {
        break missingId;
      }

      id = R.id.start_on_audio_push;
      SwitchEx startOnAudioPush = ViewBindings.findChildViewById(rootView, id);
      if (startOnAudioPush == null) {
        break missingId;
      }

      id = R.id.use_system_camera;
      SwitchEx useSystemCamera = ViewBindings.findChildViewById(rootView, id);
      if (useSystemCamera == null) {
        break missingId;
      }

      id = R.id.working_in_background_title;
      // The last lookup: a miss here still reports working_in_background_title even though every
      // other view was found.
      View workingInBackgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (workingInBackgroundTitle == null) {
        break missingId;
      }
      SectionBinding binding_workingInBackgroundTitle = SectionBinding.bind(workingInBackgroundTitle);

      // Reached only after all twenty-two lookups succeed, with the two header fields passed as
      // their SectionBinding objects. The cast requires the layout root to be a ScrollViewEx; any
      // other root type throws ClassCastException here.
      return new ActivityBehaviorBinding((ScrollViewEx) rootView, activate, activateTitle,
          appearanceAutoAvailable, appearanceAutoBusy, appearanceDisableLockScreen,
          appearanceRunOnStartup, appearanceShowOnIncoming, appearanceShowOnIncomingDisplayOn,
          batteryOptimizations, batteryOptimizationsDesc, batteryOptimizationsOff, drawOverlays,
          drawOverlaysDesc, drawOverlaysOn, enablePush, optionsAlwaysOn,
          binding_pushNotificationsTitle, saveCameraPhotos, showOnIncomingGroup, startOnAudioPush,
          useSystemCamera, binding_workingInBackgroundTitle);
    }
    // Only reached through a break, so id is the first missing view's id. getResourceName turns it
    // into a package:type/entry name, giving a message such as "Missing required view with ID:
    // <package>:id/enable_push".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
