package app.channel.management;

import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;

/**
 * Hilt component interface; inject supplies AddUsersExistingChannelActivity with its dependencies.
 */
@af.e_2
@dagger.hilt.d_2(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AddUsersExistingChannelActivity.class)
public interface AddUsersExistingChannelComponent {
    void inject(AddUsersExistingChannelActivity activity);
}
