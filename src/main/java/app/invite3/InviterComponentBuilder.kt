package app.invite3

import app.ui2.InviteSender
import dagger.hilt.InstallIn

/**
 * Installed in the same component that InviteComponentProvider reads the InviteSender from.
 */
@le.h
@InstallIn(ze.a_2::class)
public interface InviterComponentBuilder {

    @le.a_2
    public fun build(inviterImpl: InviteClient): InviteSender
}
