package invite

/** What an invite sends: the invited person's name and how to reach them. */
interface InvitePayload {
    var fullName: String
    var phone: String?
    var email: String?
}
