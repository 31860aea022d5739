package app.core

/**
 * An RSA key pair as an account stores it: FileStream in its key-pair mode (the no-argument
 * constructor), whose public and private keys are set after it is made.
 */
typealias PartialRsaKeySet = FileStream
