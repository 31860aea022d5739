package com.seldezo.ui;

import app.analytics.ChannelType;
import app.chat.ChannelInfo;
import app.chat.ChannelSession;
import app.chat.ProfileInfo;

/**
 * Kind 0 treats the entry as ChannelInfo and adds a channel by its label. Other kinds treat it as
 * ProfileInfo and add an invitation contact. In both cases the entry is dismissed afterwards.
 */
public final class InviteRunnable implements Runnable
{
  public final int kind;
  public final NotificationMenuAdapter host;
  
  public InviteRunnable(NotificationMenuAdapter adapter, int kind)
  {
    this.kind = kind;
    host = adapter;
  }



  @Override
  public final void run()
  {
      switch (kind){
          case 0:
              NotificationMenuAdapter adapter = host;
              ChannelSession entry = adapter.entry;

              String name = ((ChannelInfo) entry).getLabel();
              adapter.contactManager.addChannel(name, true, null);
              adapter.callback.dismiss(entry);

              return;
          default:
              adapter = host;
              entry = adapter.entry;
              ProfileInfo profile = (ProfileInfo) entry;

              String user = profile.getTitle();
              String channel = profile.getLabel();
              ChannelType type = ChannelType.INVITATION;
              adapter.contactManager.addContact(user, channel, false, type);
              adapter.callback.dismiss(entry);
       }
  }
}
