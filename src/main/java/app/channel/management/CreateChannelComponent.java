package app.channel.management;

import com.seldezo.ui.channelmanagement.CreateChannelActivity;

/**
 * Hilt component interface; inject supplies CreateChannelActivity with its dependencies.
 */
@af.e_2
@dagger.hilt.InstallIn(ne.a_2.class)
@ye.a_2(topLevelClass = CreateChannelActivity.class)
public interface CreateChannelComponent {
    void inject(CreateChannelActivity activity);
}
