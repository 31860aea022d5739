/*
 * Hilt entry point exposing the singleton InviteSender, used by CoworkerInviteFlow.sendToContact.
 */
package app.invite3

import app.ui2.InviteSender
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn

@InstallIn(dagger.hilt.components.SingletonComponent::class)
@EntryPoint
public interface InviteComponentProvider {

    public fun getInviteComponent(): InviteSender
}
