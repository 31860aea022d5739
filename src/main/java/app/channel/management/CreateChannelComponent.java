package app.channel.management;

import com.seldezo.ui.channelmanagement.CreateChannelActivity;

/**
 * Hilt component interface; inject supplies CreateChannelActivity with its dependencies.
 */
@af.e_2
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = CreateChannelActivity.class)
public interface CreateChannelComponent {
    void inject(CreateChannelActivity activity);
}
