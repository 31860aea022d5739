package com.seldezo.ui

/**
 * The open profile screens that receive profile image changes: the same static hub as
 * ProfileImageRegistry, whose listener list and held image they share.
 */
typealias ActiveProfiles = ProfileImageRegistry
