package app.channel.management;

import com.seldezo.ui.channelmanagement.CreateChannelActivity;

/**
 * Hilt component interface; inject supplies CreateChannelActivity with its dependencies.
 */
@af.e_2
@dagger.hilt.d_2(ne.a_2.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = CreateChannelActivity.class)
public interface CreateChannelComponent {
    void inject(CreateChannelActivity activity);
}
