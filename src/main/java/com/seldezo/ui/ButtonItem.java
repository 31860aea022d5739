/*
 * Renders one PTT button entry into a reusable row view. The row gets an icon chosen from the
 * button type, a mode label from the button's flags and connection state, an optional signal or
 * lock badge, and up to three contact lines. createView does the layout work and calls
 * buildDetailText once per contact slot. That method reads the session for an emergency contact,
 * falls back to the current account's contact store, and styles the text by channel connection.
 */
package com.seldezo.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.account2.Account2;
import app.account2.ButtonType;
import app.account2.ConnectableDevice;
import app.account3.Account;
import app.account3.AccountSupplier;
import app.buttons.LockableButton;
import app.clock.ChannelState;
import app.contacts.Contact;
import app.contacts.Group2;
import app.dispatch2.ConfigStore;
import app.emergency.EmergencyHandler;
import app.localization.LocalizedStrings;
import app.photo.ImageUtils;
import app.inject.Provider2;
import app.resources.Layouts;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.ui.ContactNameFormatter;

public final class ButtonItem implements ListItem {

   /**
    * Providers are stored rather than resolved, so buildDetailText reads the current session,
    * formatter and account on every redraw.
    */
   public ButtonItem(Account2 item, Context context, ConfigStore appState, LocalizedStrings stringProvider, Provider2 sessionProvider, Provider2 formatterProvider, Provider2 accountProvider) {
      this.item = item;
      this.context = context;
      this.appState = appState;
      this.stringProvider = stringProvider;
      this.sessionProvider = sessionProvider;
      this.formatterProvider = formatterProvider;
      this.accountProvider = accountProvider;
   }


   public final Account2 item;
   public final Context context;
   public final ConfigStore appState;
   public final LocalizedStrings stringProvider;
   public final Provider2 sessionProvider;
   public final Provider2 formatterProvider;
   public final Provider2 accountProvider;

   @Override
   public final int getViewType() {
      // Every button row reports view type 0, so any recycled button row view can be handed back
      // to createView.
      return 0;
   }

   @Override
   public final View createView(View convertView, ViewGroup parent) {
      Drawable secondaryDrawable = null;
      View view;
      // A recycled view is refilled in place; only a missing view is inflated, with no root.
      if (convertView != null) {
         view = convertView;
      } else {
         view = LayoutInflater.from(parent.getContext()).inflate(Layouts.ptt_button, null);
      }
      Account2 item = this.item;
      // A null item leaves the reused or freshly inflated view unfilled.
      if (item == null) {
         return view;
      }
      String text = item.getDisplayName();
      ButtonType type = item.getType();
      // Without resources the view is returned before any field is set.
      if (view.getResources() == null) {
         return view;
      }
      String img;
      // Icon names are picked by the enum's ordinal, so reordering ButtonType changes which icon
      // each type gets. An ordinal with no case, such as 1, gives a null name.
      switch (type.ordinal()) {
         case 0 -> {
            img = "ic_ptt_screen";
         }
         case 6 -> {
            img = "ic_ptt_emergency";
         }
         case 7, 9 -> {
            img = "ic_ptt_hardware";
         }
         case 8, 14, 17 -> {
            img = "ic_ptt_bluetooth";
         }
         case 10 -> {
            img = "ic_ptt_media";
         }
         case 11, 12, 13 -> {
            img = "ic_ptt_headset";
         }
         case 15 -> {
            img = "ic_ptt_code";
         }
         case 16 -> {
            img = "ic_ptt_plantronics";
         }
         case 18 -> {
            img = "ic_ptt_dellking";
         }
         case 20 -> {
            img = "ic_ptt_vox";
         }
         case 24 -> {
            img = "ic_ptt_recent_overlay";
         }
         default -> {
            img = null;
         }
      }

      // The first matching rule wins: a hidden flag at index 0 means emergency, then Vox shows its
      // shown or hidden state, then a disabled item, and only then the connection state. For
      // example, an enabled non-Vox item whose connection state ordinal is 2 or 3 gets the toggle
      // label, while ordinal 0 or 5 gets no label and the mode line is hidden.
      boolean emergency = item.isItemHidden(0);
      LocalizedStrings strings = this.stringProvider;
      String label;
      if (emergency) {
         label = strings.getString("advanced_key_action_type_emergency");
      } else if (item.getType() == ButtonType.Vox) {
         label = strings.getString(item.isShown() ? "advanced_key_action_type_shown" : "advanced_key_action_type_hidden");
      } else if (!item.isEnabled()) {
         label = strings.getString("advanced_key_action_type_disabled");
      } else {
         switch (item.getConnectionState().ordinal()) {
            case 1 -> {
               label = strings.getString("advanced_key_action_type_ptt");
            }
            case 2, 3 -> {
               label = strings.getString("advanced_key_action_type_toggle");
            }
            case 4 -> {
               label = strings.getString("advanced_key_action_type_disabled");
            }
            default -> {
               label = null;
            }
         }
      }

      // Wireless buttons show their signal strength as the secondary image
      String signalStrengthName;
      // Only the three wireless types are cast to ConnectableDevice. Values -2 to 3 pick a
      // matching icon, and every other value, for example 7 or -5, falls to the four-bar icon.
      if (type != ButtonType.BluetoothSpp && type != ButtonType.BluetoothLe && type != ButtonType.BlueMeltatia) {
         signalStrengthName = null;
      } else {
         switch (((ConnectableDevice) item).getConnectionState2()) {
            case -2 -> {
               signalStrengthName = "ic_wireless_signal_unknown";
            }
            case -1 -> {
               signalStrengthName = "ic_wireless_signal_error";
            }
            case 0 -> {
               signalStrengthName = "ic_wireless_signal_0_bar";
            }
            case 1 -> {
               signalStrengthName = "ic_wireless_signal_1_bar";
            }
            case 2 -> {
               signalStrengthName = "ic_wireless_signal_2_bar";
            }
            case 3 -> {
               signalStrengthName = "ic_wireless_signal_3_bar";
            }
            default -> {
               signalStrengthName = "ic_wireless_signal_4_bar";
            }
         }
      }

      if (signalStrengthName != null) {
         secondaryDrawable = com.google.android.material.sidesheet.a_2.o(signalStrengthName);
      }

      // The lock badge appears only when no signal badge was chosen, so a locked wireless button
      // still shows its signal.
      if (secondaryDrawable == null && item instanceof LockableButton && ((LockableButton) item).isLocked()) {
         secondaryDrawable = com.google.android.material.sidesheet.a_2.o("ic_locked");
      }

      // Slots 0 to 2 feed the three contact lines, and each result that ImageUtils.isEmpty accepts
      // hides its line.
      CharSequence detail1 = this.buildDetailText(item, 0);
      CharSequence detail2 = this.buildDetailText(item, 1);
      CharSequence detail3 = this.buildDetailText(item, 2);
      Drawable drawable = com.google.android.material.sidesheet.a_2.o(img);
      TextView nameView = (TextView) view.findViewById(ViewIds.buttonName);
      TextView modeView = (TextView) view.findViewById(ViewIds.buttonMode);
      TextView contact1View = (TextView) view.findViewById(ViewIds.buttonContact1);
      TextView contact2View = (TextView) view.findViewById(ViewIds.buttonContact2);
      TextView contact3View = (TextView) view.findViewById(ViewIds.buttonContact3);
      ImageViewEx imageView = (ImageViewEx) view.findViewById(ViewIds.buttonImage);
      ImageViewEx secondaryImageView = (ImageViewEx) view.findViewById(ViewIds.buttonSecondaryImage);
      // Each view is set to VISIBLE or GONE on every call, so a recycled row never shows the text
      // or image of the item it last displayed.
      if (text != null) {
         nameView.setText(text);
         nameView.setVisibility(View.VISIBLE);
      } else {
         nameView.setVisibility(View.GONE);
      }

      if (label != null) {
         modeView.setText(label);
         modeView.setVisibility(View.VISIBLE);
      } else {
         modeView.setVisibility(View.GONE);
      }

      if (drawable != null) {
         imageView.setImageDrawable(drawable);
         imageView.setVisibility(View.VISIBLE);
      } else {
         imageView.setVisibility(View.GONE);
      }

      if (secondaryDrawable != null) {
         secondaryImageView.setImageDrawable(secondaryDrawable);
         secondaryImageView.setVisibility(View.VISIBLE);
      } else {
         secondaryImageView.setVisibility(View.GONE);
      }

      if (!ImageUtils.isEmpty(detail1)) {
         contact1View.setText(detail1);
         contact1View.setVisibility(View.VISIBLE);
      } else {
         contact1View.setVisibility(View.GONE);
      }

      if (!ImageUtils.isEmpty(detail2)) {
         contact2View.setText(detail2);
         contact2View.setVisibility(View.VISIBLE);
      } else {
         contact2View.setVisibility(View.GONE);
      }

      if (!ImageUtils.isEmpty(detail3)) {
         contact3View.setText(detail3);
         contact3View.setVisibility(View.VISIBLE);
      } else {
         contact3View.setVisibility(View.GONE);
      }

      return view;
   }

   /**
    * Chooses the contact for one slot. The session's emergency contact is kept only when the
    * slot's hidden flag is set and that contact exists and is not hidden. Otherwise the contact
    * comes from the current account's store, keyed by the slot's contact name for that account id.
    * Returns null when no account is supplied or no contact is found.
    */
   public final CharSequence buildDetailText(Account2 item, int index) {
      Group2 emergencyGroup = ((EmergencyHandler) sessionProvider.get()).getContact();
      Contact contact = emergencyGroup;
      boolean hasEmergencyContact = contact != null && !emergencyGroup.isHidden3();
      if (!item.isItemHidden(index) || !hasEmergencyContact) {
         Account account = ((AccountSupplier) accountProvider.get()).invoke();
         if (account != null) {
            contact = account.getContactStore().getContactById(item.getContactName(index, account.getId()));
         } else {
            contact = null;
         }
      }

      if (contact == null) {
         return null;
      }

      String typeLabel = ((ContactNameFormatter) formatterProvider.get()).getContactTypeLabel(contact.getType());
      // A non-empty type label gets a space joined on, so "Group" and "Ops" read as "Group Ops";
      // an empty label is passed on unchanged.
      String prefix = !ImageUtils.isEmpty(typeLabel) ? androidx.compose.material.TextJoins.join(typeLabel, " ") : typeLabel;

      String name = ((ContactNameFormatter) formatterProvider.get()).getSafeContactName(contact);
      String fullText = androidx.compose.material.TextJoins.join(prefix, name);

      // Link text is white while the channel is connected and black otherwise.
      int styleId = ((ChannelState) appState.getChannelStateLive().getValue()).isConnected()
              ? StyleIds.TextStyle_White_Link
              : StyleIds.TextStyle_Black_Link;

      return ListViewAdapters.formatStyledText(context, fullText, name, name, styleId);
   }

   @Override
   public final String getId() {
      return null;
   }

   /**
    * Always reports enabled, whatever the button's own enabled state.
    */
   @Override
   public final boolean isEnabled() {
      return true;
   }

}
