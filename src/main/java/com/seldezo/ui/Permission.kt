package com.seldezo.ui

/**
 * A runtime permission as PermissionsListener reports it: its manifest name, such as
 * "android.permission.READ_CONTACTS".
 */
typealias Permission = String
