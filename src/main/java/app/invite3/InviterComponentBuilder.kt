package app.invite3

import app.ui2.InviteSender
import dagger.hilt.InstallIn

/**
 * Installed in the same component that InviteComponentProvider reads the InviteSender from.
 */
@le.h
@InstallIn(dagger.hilt.components.SingletonComponent::class)
public interface InviterComponentBuilder {

    @le.a_2
    public fun build(inviterImpl: InviteClient): InviteSender
}
