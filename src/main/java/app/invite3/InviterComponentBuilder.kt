/*
 * Binds InviteClient as the InviteSender implementation in the singleton component.
 */
package app.invite3

import app.ui2.InviteSender
import dagger.hilt.InstallIn

@dagger.Module
@InstallIn(dagger.hilt.components.SingletonComponent::class)
public interface InviterComponentBuilder {

    @dagger.Binds
    public fun build(inviterImpl: InviteClient): InviteSender
}
