package com.seldezo.ui

/**
 * Loads the profile pictures that the profile plug-in shows; the application hands one to the
 * plug-in at start.
 */
class ProfileImageLoader
