package contacts

/** Something attached to a user by name, such as a pending status. */
interface UserAttribute
