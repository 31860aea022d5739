package inviteui

/** The view model of the invite-coworkers screen (see invite.InviteCoworkersViewModel). */
typealias InviteLinkViewModel = invite.InviteCoworkersViewModel
