package app.channel.management;

import com.seldezo.ui.channelmanagement.CreateChannelActivity;

/**
 * Hilt component interface; inject supplies CreateChannelActivity with its dependencies.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.d_2(ne.a_2.class)
@ye.a_2(topLevelClass = CreateChannelActivity.class)
public interface CreateChannelComponent {
    void inject(CreateChannelActivity activity);
}
