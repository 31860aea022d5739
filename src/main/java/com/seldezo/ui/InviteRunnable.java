package com.seldezo.ui;

import app.analytics.ChannelType;
import app.chat.ChannelInfo;
import app.chat.ChannelSession;
import app.chat.ProfileInfo;

/**
 * Kind 0 treats the entry as ChannelInfo, a contact request, and authorizes the user of its label.
 * Other kinds treat it as ProfileInfo, a channel invitation, and add the channel from the
 * invitation. In both cases the entry leaves the pending list afterwards.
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
              adapter.contactManager.setUserAuthorized(name, true, null);
              adapter.getCallback2().remove(entry);

              return;
          default:
              adapter = host;
              entry = adapter.entry;
              ProfileInfo profile = (ProfileInfo) entry;

              String user = profile.getTitle();
              String channel = profile.getLabel();
              ChannelType type = ChannelType.INVITATION;
              adapter.contactManager.addChannelFromSource(user, channel, false, type);
              adapter.getCallback2().remove(entry);
       }
  }
}
