/*
 * Runnable that applies a boolean flag to one of several UI or audio targets, chosen by kind,
 * casting target to the type that kind expects. Kinds 0 and 5 act only when the flag is true, and
 * the others pass the flag through. The two-argument constructor fixes kind 5 for a
 * PlayerController.
 */
package app.core;

import app.net.ClientSession;

import app.history3.MessageStore;

import app.session.AudioRouteController;

import audio.PlayerController;

import com.seldezo.ui.AddContactActivity;
import com.seldezo.ui.ChannelAdminUserListActivity;
import com.seldezo.ui.MainActivity;
import com.seldezo.ui.ProfileFrameLayout;

public final class UiTask implements Runnable {
  public final int kind;
  public final Object target;
  public final boolean flag;

  public UiTask(int kind, boolean flag, Object target) {
    this.kind = kind;
    this.target = target;
    this.flag = flag;
  }

  public UiTask(boolean flag, PlayerController target) {
    this.kind = 5;
    this.flag = flag;
    this.target = target;
  }

  @Override
  public final void run() {
    boolean flag = this.flag;
    Object target = this.target;
    switch (this.kind) {
      case 0:
        BluetoothAudioRouter router = (BluetoothAudioRouter) target;
        if (flag) {
          router.refreshButtons();
        }
        return;
      case 1:
        ((AddContactActivity) target).setSearching(flag);
        return;
      case 2:
        ((ChannelAdminUserListActivity) target).setLoading(flag);
        return;
      case 3:
        MainActivity activity = (MainActivity) target;
        // Clears the pending UI state and asks for background location first; the overlay
        // permission is requested only when that call returns false.
        activity.uiState.pending = false;
        activity.showSnackbar = true;
        if (!activity.requestBackgroundLocation(flag)) {
          activity.requestOverlayPermission(flag);
        }
        return;
      case 4:
        ((ProfileFrameLayout) target).scheduleToolbarVisibility(0L, flag);
        return;
      case 5:
        if (flag) {
          ((PlayerController) target).refresh();
        }
        return;
      default:
        // The session is resolved through sessionProvider on each run; with no voice call the flag
        // is dropped.
        MessageStore store = ((ClientSession) ((AudioRouteController) target).sessionProvider.get()).getVoiceCall();
        if (store != null) {
          store.setPaused(flag);
        }
        return;
    }

  }
}
