/*
 * Holds typed references to every view of the alerts settings screen so callers can reach them
 * without their own id lookups. A caller either inflates the layout through one of the inflate
 * overloads or hands an already built tree to bind. Both paths end in bind, which looks up each
 * required child by id in a fixed order. It then wraps the included section with SectionBinding
 * and passes everything to the private constructor, whose fields then stay fixed. If any required
 * view is absent, no binding is created and a NullPointerException names the first missing id.
 */
package com.lanrinex.pocindonesia.banten.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrinex.pocindonesia.R;
import com.seldezo.ui.ScrollViewEx;
import com.seldezo.ui.SpinnerEx;
import com.seldezo.ui.SwitchEx;

/**
 * Immutable holder: every field is final and set once by the constructor, so a binding always
 * reflects the tree it was built from and must be rebuilt if that tree is inflated again.
 */
public final class ActivityAlertsBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as the concrete scroll view
   * type rather than plain View.
   */
  @NonNull
  private final ScrollViewEx rootView;

  @NonNull
  public final SpinnerEx adhoc;

  @NonNull
  public final TextView adhocTitle;

  @NonNull
  public final SpinnerEx alertChannel;

  @NonNull
  public final TextView alertChannelTitle;

  @NonNull
  public final TextView alertTitle;

  /**
   * The volume control is a plain SeekBar, unlike most other controls here, which are SpinnerEx or
   * SwitchEx.
   */
  @NonNull
  public final SeekBar alertsVolume;

  @NonNull
  public final TextView alertsVolumeTitle;

  @NonNull
  public final TextView alertsVolumeValue;

  @NonNull
  public final SpinnerEx channelTextMessage;

  @NonNull
  public final TextView channelTextMessageTitle;

  @NonNull
  public final SpinnerEx connectionLost;

  @NonNull
  public final TextView connectionLostTitle;

  @NonNull
  public final SpinnerEx connectionRestored;

  @NonNull
  public final TextView connectionRestoredTitle;

  /**
   * One of the few spinners with no matching title field; the layout gives it no title view that
   * this class binds.
   */
  @NonNull
  public final SpinnerEx data;

  @NonNull
  public final SpinnerEx defaultContact;

  @NonNull
  public final TextView defaultContactTitle;

  @NonNull
  public final TextView desc;

  @NonNull
  public final SpinnerEx error;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final SpinnerEx image;

  @NonNull
  public final TextView imageTitle;

  @NonNull
  public final SpinnerEx incomingBusy;

  @NonNull
  public final TextView incomingBusyTitle;

  /**
   * Typed as SpinnerEx while incomingStartVibrate and outgoingStartVibrate are SwitchEx, so code
   * reading these three fields must use the matching widget API for each.
   */
  @NonNull
  public final SpinnerEx incomingBusyVibrate;

  @NonNull
  public final SpinnerEx incomingEnd;

  @NonNull
  public final TextView incomingEndTitle;

  @NonNull
  public final SpinnerEx incomingStart;

  @NonNull
  public final TextView incomingStartTitle;

  @NonNull
  public final SwitchEx incomingStartVibrate;

  @NonNull
  public final SpinnerEx location;

  @NonNull
  public final TextView locationTitle;

  @NonNull
  public final SpinnerEx outgoingEnd;

  @NonNull
  public final SpinnerEx outgoingEndOffline;

  @NonNull
  public final TextView outgoingEndOfflineTitle;

  @NonNull
  public final TextView outgoingEndTitle;

  @NonNull
  public final SpinnerEx outgoingStart;

  @NonNull
  public final TextView outgoingStartTitle;

  @NonNull
  public final SwitchEx outgoingStartVibrate;

  @NonNull
  public final SpinnerEx systemNotifications;

  @NonNull
  public final TextView systemNotificationsTitle;

  @NonNull
  public final SpinnerEx userTextMessage;

  @NonNull
  public final TextView userTextMessageTitle;

  @NonNull
  public final SwitchEx visualAlerts;

  /**
   * A nested binding, not a view: the included section's own children are reached through this
   * object, and its root through its getRoot.
   */
  @NonNull
  public final SectionBinding visualAlertsTitle;

  /**
   * Private so that only bind can build an instance; bind has already rejected every null, which
   * is what makes the NonNull annotations hold. Many parameters share the types SpinnerEx or
   * TextView, so their order must match the argument order in bind exactly, because a swap between
   * two same-typed ones would still compile.
   */
  private ActivityAlertsBinding(@NonNull ScrollViewEx rootView, @NonNull SpinnerEx adhoc,
      @NonNull TextView adhocTitle, @NonNull SpinnerEx alertChannel,
      @NonNull TextView alertChannelTitle, @NonNull TextView alertTitle,
      @NonNull SeekBar alertsVolume, @NonNull TextView alertsVolumeTitle,
      @NonNull TextView alertsVolumeValue, @NonNull SpinnerEx channelTextMessage,
      @NonNull TextView channelTextMessageTitle, @NonNull SpinnerEx connectionLost,
      @NonNull TextView connectionLostTitle, @NonNull SpinnerEx connectionRestored,
      @NonNull TextView connectionRestoredTitle, @NonNull SpinnerEx data,
      @NonNull SpinnerEx defaultContact, @NonNull TextView defaultContactTitle,
      @NonNull TextView desc, @NonNull SpinnerEx error, @NonNull TextView errorTitle,
      @NonNull SpinnerEx image, @NonNull TextView imageTitle, @NonNull SpinnerEx incomingBusy,
      @NonNull TextView incomingBusyTitle, @NonNull SpinnerEx incomingBusyVibrate,
      @NonNull SpinnerEx incomingEnd, @NonNull TextView incomingEndTitle,
      @NonNull SpinnerEx incomingStart, @NonNull TextView incomingStartTitle,
      @NonNull SwitchEx incomingStartVibrate, @NonNull SpinnerEx location,
      @NonNull TextView locationTitle, @NonNull SpinnerEx outgoingEnd,
      @NonNull SpinnerEx outgoingEndOffline, @NonNull TextView outgoingEndOfflineTitle,
      @NonNull TextView outgoingEndTitle, @NonNull SpinnerEx outgoingStart,
      @NonNull TextView outgoingStartTitle, @NonNull SwitchEx outgoingStartVibrate,
      @NonNull SpinnerEx systemNotifications, @NonNull TextView systemNotificationsTitle,
      @NonNull SpinnerEx userTextMessage, @NonNull TextView userTextMessageTitle,
      @NonNull SwitchEx visualAlerts, @NonNull SectionBinding visualAlertsTitle) {
    // Pure assignments with no checks or copies; validation lives entirely in bind.
    this.rootView = rootView;
    this.adhoc = adhoc;
    this.adhocTitle = adhocTitle;
    this.alertChannel = alertChannel;
    this.alertChannelTitle = alertChannelTitle;
    this.alertTitle = alertTitle;
    this.alertsVolume = alertsVolume;
    this.alertsVolumeTitle = alertsVolumeTitle;
    this.alertsVolumeValue = alertsVolumeValue;
    this.channelTextMessage = channelTextMessage;
    this.channelTextMessageTitle = channelTextMessageTitle;
    this.connectionLost = connectionLost;
    this.connectionLostTitle = connectionLostTitle;
    this.connectionRestored = connectionRestored;
    this.connectionRestoredTitle = connectionRestoredTitle;
    this.data = data;
    this.defaultContact = defaultContact;
    this.defaultContactTitle = defaultContactTitle;
    this.desc = desc;
    this.error = error;
    this.errorTitle = errorTitle;
    this.image = image;
    this.imageTitle = imageTitle;
    this.incomingBusy = incomingBusy;
    this.incomingBusyTitle = incomingBusyTitle;
    this.incomingBusyVibrate = incomingBusyVibrate;
    this.incomingEnd = incomingEnd;
    this.incomingEndTitle = incomingEndTitle;
    this.incomingStart = incomingStart;
    this.incomingStartTitle = incomingStartTitle;
    this.incomingStartVibrate = incomingStartVibrate;
    this.location = location;
    this.locationTitle = locationTitle;
    this.outgoingEnd = outgoingEnd;
    this.outgoingEndOffline = outgoingEndOffline;
    this.outgoingEndOfflineTitle = outgoingEndOfflineTitle;
    this.outgoingEndTitle = outgoingEndTitle;
    this.outgoingStart = outgoingStart;
    this.outgoingStartTitle = outgoingStartTitle;
    this.outgoingStartVibrate = outgoingStartVibrate;
    this.systemNotifications = systemNotifications;
    this.systemNotificationsTitle = systemNotificationsTitle;
    this.userTextMessage = userTextMessage;
    this.userTextMessageTitle = userTextMessageTitle;
    this.visualAlerts = visualAlerts;
    this.visualAlertsTitle = visualAlertsTitle;
  }

  @Override
  @NonNull
  public ScrollViewEx getRoot() {
    // Returns the same object that bind received and cast, so it is already part of whatever
    // hierarchy the caller inflated or supplied.
    return rootView;
  }

  /**
   * Convenience overload for screens that set the root as their content themselves.
   */
  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the returned root is detached and the caller must add
    // getRoot() to a window or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAlertsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the parent, when given, only serves as context
    // for the root's layout parameters. Attaching is then done explicitly below, which keeps the
    // returned root equal to the layout's own top view rather than the parent.
    View root = inflater.inflate(R.layout.activity_alerts, parent, false);
    // Passing true together with a null parent reaches parent.addView on null and ends in a
    // NullPointerException before any binding is built.
    if (attachToParent) {
      parent.addView(root);
    }
    // The attach step happens before the lookups, so a missing view still throws after the root
    // has been added to the parent.
    return bind(root);
  }

  /**
   * The view passed in must be the top of this layout and a ScrollViewEx. The type is only checked
   * by the cast when the binding is built, so a wrong root type surfaces as a ClassCastException
   * only after every id lookup has succeeded.
   */
  @NonNull
  public static ActivityAlertsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so that after a break it still names the view that
    // was not found.
    int id;
    // Labeled block used as a single exit for every failed lookup: each break jumps past the
    // return to the error code after the block.
    missingId: {
      id = R.id.adhoc;
      // findChildViewById searches the root's descendants and casts the result to the variable's
      // type. A view with the right id but a different widget class fails with a
      // ClassCastException here rather than the missing-view error. Lookups run in the same order
      // as the fields, and the first null stops the rest. For example, if both alert_channel and
      // error were absent, only alert_channel would be reported.
      SpinnerEx adhoc = ViewBindings.findChildViewById(rootView, id);
      if (adhoc == null) {
        break missingId;
      }

      id = R.id.adhoc_title;
      TextView adhocTitle = ViewBindings.findChildViewById(rootView, id);
      if (adhocTitle == null) {
        break missingId;
      }

      id = R.id.alert_channel;
      SpinnerEx alertChannel = ViewBindings.findChildViewById(rootView, id);
      if (alertChannel == null) {
        break missingId;
      }

      id = R.id.alert_channel_title;
      TextView alertChannelTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertChannelTitle == null) {
        break missingId;
      }

      id = R.id.alert_title;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.alerts_volume;
      // Declared as SeekBar, so any view under this id must be a SeekBar or a subclass of it.
      SeekBar alertsVolume = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolume == null) {
        break missingId;
      }

      id = R.id.alerts_volume_title;
      TextView alertsVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeTitle == null) {
        break missingId;
      }

      id = R.id.alerts_volume_value;
      TextView alertsVolumeValue = ViewBindings.findChildViewById(rootView, id);
      if (alertsVolumeValue == null) {
        break missingId;
      }

      id = R.id.channel_text_message;
      SpinnerEx channelTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (channelTextMessage == null) {
        break missingId;
      }

      id = R.id.channel_text_message_title;
      TextView channelTextMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelTextMessageTitle == null) {
        break missingId;
      }

      id = R.id.connection_lost;
      SpinnerEx connectionLost = ViewBindings.findChildViewById(rootView, id);
      if (connectionLost == null) {
        break missingId;
      }

      id = R.id.connection_lost_title;
      TextView connectionLostTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionLostTitle == null) {
        break missingId;
      }

      id = R.id.connection_restored;
      SpinnerEx connectionRestored = ViewBindings.findChildViewById(rootView, id);
      if (connectionRestored == null) {
        break missingId;
      }

      id = R.id.connection_restored_title;
      TextView connectionRestoredTitle = ViewBindings.findChildViewById(rootView, id);
      if (connectionRestoredTitle == null) {
        break missingId;
      }

      id = R.id.data;
      SpinnerEx data = ViewBindings.findChildViewById(rootView, id);
      if (data == null) {
        break missingId;
      }

      id = R.id.default_contact;
      SpinnerEx defaultContact = ViewBindings.findChildViewById(rootView, id);
      if (defaultContact == null) {
        break missingId;
      }

      id = R.id.default_contact_title;
      TextView defaultContactTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultContactTitle == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.error;
      SpinnerEx error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.image;
      SpinnerEx image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.image_title;
      TextView imageTitle = ViewBindings.findChildViewById(rootView, id);
      if (imageTitle == null) {
        break missingId;
      }

      id = R.id.incoming_busy;
      SpinnerEx incomingBusy = ViewBindings.findChildViewById(rootView, id);
      if (incomingBusy == null) {
        break missingId;
      }

      id = R.id.incoming_busy_title;
      TextView incomingBusyTitle = ViewBindings.findChildViewById(rootView, id);
      if (incomingBusyTitle == null) {
        break missingId;
      }

      id = R.id.incoming_busy_vibrate;
      // The variable type decides the cast, so this id must resolve to a SpinnerEx even though the
      // other vibrate ids are bound as SwitchEx.
      SpinnerEx incomingBusyVibrate = ViewBindings.findChildViewById(rootView, id);
      if (incomingBusyVibrate == null) {
        break missingId;
      }

      id = R.id.incoming_end;
      SpinnerEx incomingEnd = ViewBindings.findChildViewById(rootView, id);
      if (incomingEnd == null) {
        break missingId;
      }

      id = R.id.incoming_end_title;
      TextView incomingEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (incomingEndTitle == null) {
        break missingId;
      }

      id = R.id.incoming_start;
      SpinnerEx incomingStart = ViewBindings.findChildViewById(rootView, id);
      if (incomingStart == null) {
        break missingId;
      }

      id = R.id.incoming_start_title;
      TextView incomingStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (incomingStartTitle == null) {
        break missingId;
      }

      id = R.id.incoming_start_vibrate;
      SwitchEx incomingStartVibrate = ViewBindings.findChildViewById(rootView, id);
      if (incomingStartVibrate == null) {
        break missingId;
      }

      id = R.id.location;
      SpinnerEx location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.outgoing_end;
      SpinnerEx outgoingEnd = ViewBindings.findChildViewById(rootView, id);
      if (outgoingEnd == null) {
        break missingId;
      }

      id = R.id.outgoing_end_offline;
      SpinnerEx outgoingEndOffline = ViewBindings.findChildViewById(rootView, id);
      if (outgoingEndOffline == null) {
        break missingId;
      }

      id = R.id.outgoing_end_offline_title;
      TextView outgoingEndOfflineTitle = ViewBindings.findChildViewById(rootView, id);
      if (outgoingEndOfflineTitle == null) {
        break missingId;
      }

      id = R.id.outgoing_end_title;
      TextView outgoingEndTitle = ViewBindings.findChildViewById(rootView, id);
      if (outgoingEndTitle == null) {
        break missingId;
      }

      id = R.id.outgoing_start;
      SpinnerEx outgoingStart = ViewBindings.findChildViewById(rootView, id);
      if (outgoingStart == null) {
        break missingId;
      }

      id = R.id.outgoing_start_title;
      TextView outgoingStartTitle = ViewBindings.findChildViewById(rootView, id);
      if (outgoingStartTitle == null) {
        break missingId;
      }

      id = R.id.outgoing_start_vibrate;
      SwitchEx outgoingStartVibrate = ViewBindings.findChildViewById(rootView, id);
      if (outgoingStartVibrate == null) {
        break missingId;
      }

      id = R.id.system_notifications;
      SpinnerEx systemNotifications = ViewBindings.findChildViewById(rootView, id);
      if (systemNotifications == null) {
        break missingId;
      }

      id = R.id.system_notifications_title;
      TextView systemNotificationsTitle = ViewBindings.findChildViewById(rootView, id);
      if (systemNotificationsTitle == null) {
        break missingId;
      }

      id = R.id.user_text_message;
      SpinnerEx userTextMessage = ViewBindings.findChildViewById(rootView, id);
      if (userTextMessage == null) {
        break missingId;
      }

      id = R.id.user_text_message_title;
      TextView userTextMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (userTextMessageTitle == null) {
        break missingId;
      }

      id = R.id.visual_alerts;
      SwitchEx visualAlerts = ViewBindings.findChildViewById(rootView, id);
      if (visualAlerts == null) {
        break missingId;
      }

      id = R.id.visual_alerts_title;
      // Fetched as plain View because it is the root of an included layout; its concrete type is
      // handled by SectionBinding.
      View visualAlertsTitle = ViewBindings.findChildViewById(rootView, id);
      if (visualAlertsTitle == null) {
        break missingId;
      }
      // SectionBinding.bind does its own lookups inside the included view, so a view missing there
      // is reported by that call, not by the missing-view error at the end of this method.
      SectionBinding binding_visualAlertsTitle = SectionBinding.bind(visualAlertsTitle);

      // Reached only when every lookup above returned non-null, so the constructor receives no
      // nulls. The root is cast to ScrollViewEx only at this point.
      return new ActivityAlertsBinding((ScrollViewEx) rootView, adhoc, adhocTitle, alertChannel,
          alertChannelTitle, alertTitle, alertsVolume, alertsVolumeTitle, alertsVolumeValue,
          channelTextMessage, channelTextMessageTitle, connectionLost, connectionLostTitle,
          connectionRestored, connectionRestoredTitle, data, defaultContact, defaultContactTitle,
          desc, error, errorTitle, image, imageTitle, incomingBusy, incomingBusyTitle,
          incomingBusyVibrate, incomingEnd, incomingEndTitle, incomingStart, incomingStartTitle,
          incomingStartVibrate, location, locationTitle, outgoingEnd, outgoingEndOffline,
          outgoingEndOfflineTitle, outgoingEndTitle, outgoingStart, outgoingStartTitle,
          outgoingStartVibrate, systemNotifications, systemNotificationsTitle, userTextMessage,
          userTextMessageTitle, visualAlerts, binding_visualAlertsTitle);
    }
    // Turns the numeric id into its full resource name, such as the package, the type "id" and the
    // entry name, so the message identifies the layout entry by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means no caller can receive a partly bound object; every
    // binding that exists has all of its fields set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
