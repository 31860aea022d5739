/*
 * A no-argument callback whose kind picks one of three actions. Kind 0 logs a profile menu click
 * and launches the profile intent through the activity's launcher. Kind 1 signs in with the
 * current account. Any other kind cancels a sign-in in progress, or else posts a connection-status
 * task to the session. Each returns Unit.
 */
package com.seldezo.ui;

import functions.Callback;
import runtime.Unit;
import app.session.ChatSession;
import session.ChatSessionTask;

public final class MainActivityAction implements Callback
{
  public final int kind;
  public final MainActivity activity;

  public MainActivityAction(MainActivity activity, int kind)
  {
    this.kind = kind;
    this.activity = activity;
  }

  private Unit accountClickHandler()
  {
    final Unit localUnit = Unit.INSTANCE;
    boolean ok = false;

    // A throw from logging or launching is swallowed and leaves optionsMenuOpened false.
    try
    {
        SeldezoActivity.logMenuClick("profile");
        var launcher = activity.optionsLauncher;
        launcher.launch(activity.profileIntentProvider.get());
        ok = true;
    }
    catch (Throwable e){
    }
    activity.optionsMenuOpened = ok;
    return localUnit;

  }

  private Unit connectActionHandler() {
    Unit localUnit = Unit.INSTANCE;

    ChatSession session = kotlin.reflect.d0_2.h;
    // When that session value is null, the handler does nothing.
    if (session != null) {
        session.signInWithCurrentAccount();
    }

    return localUnit;
  }

  private Unit cancelConnectionHandler() {
    Unit localUnit = Unit.INSTANCE;

    ChatSession session = kotlin.reflect.d0_2.h;
    if (session != null) {
        if (session.loggingIn())
         session.cancelSignIn();
        else
          session.postTask(new ChatSessionTask(session, "tapped cancel on connection status", 0));

    }

    return localUnit;
  }


  @Override
  public Object invoke()
  {
      switch (kind){
          case 0:
              return accountClickHandler();
          case 1:
              return connectActionHandler();
          default:
              return cancelConnectionHandler();

      }
  }


}
