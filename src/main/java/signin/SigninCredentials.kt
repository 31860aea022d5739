package signin

/**
 * The credentials that an image is sent with from an activity. The send task gets a copy
 * ([clone]), not the instance that the activity holds.
 */
class SigninCredentials : Cloneable {
    public override fun clone(): SigninCredentials = super.clone() as SigninCredentials
}
