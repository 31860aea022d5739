/*
 * Builds a NewConversations from a plug-in environment and an avatar renderer.
 */
package app.newconversations

import app.plugins2.PlugInEnvironment
import app.profile.AvatarRenderer

interface NewConversationsFactory {
    fun create(environment: PlugInEnvironment, profileImages: AvatarRenderer): NewConversations
}
