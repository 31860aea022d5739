/*
 * Hilt entry point in the activity component that lets an AddUsersExistingChannelActivity instance
 * receive its injected fields through inject.
 */
package app.channel.management;

import com.seldezo.ui.channelmanagement.AddUsersExistingChannelActivity;

@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AddUsersExistingChannelActivity.class)
public interface AddUsersExistingChannelComponent {
    void inject(AddUsersExistingChannelActivity activity);
}
