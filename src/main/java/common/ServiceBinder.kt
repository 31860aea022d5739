package common

/** The binder that a bound service hands to the activity that connected to it. */
interface ServiceBinder
