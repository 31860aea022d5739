package app.channel.management;

import com.seldezo.ui.channelmanagement.CreateChannelActivity;

/**
 * Hilt component interface; inject supplies CreateChannelActivity with its dependencies.
 */
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@ye.a_2(topLevelClass = CreateChannelActivity.class)
public interface CreateChannelComponent {
    void inject(CreateChannelActivity activity);
}
