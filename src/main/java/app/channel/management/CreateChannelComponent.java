/*
 * Hilt entry point in the activity component that lets a CreateChannelActivity instance receive
 * its injected fields through inject.
 */
package app.channel.management;

import com.seldezo.ui.channelmanagement.CreateChannelActivity;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = CreateChannelActivity.class)
public interface CreateChannelComponent {
    void inject(CreateChannelActivity activity);
}
