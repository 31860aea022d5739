package app.channel.management;

import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;

/**
 * Hilt component interface; inject supplies AddUsersExistingChannelActivity with its dependencies.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.d_2(ne.a_2.class)
@ye.a_2(topLevelClass = AddUsersExistingChannelActivity.class)
public interface AddUsersExistingChannelComponent {
    void inject(AddUsersExistingChannelActivity activity);
}
