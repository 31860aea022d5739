package com.seldezo.ui

/**
 * The job that stopTalking launches is the one that sends true to talkStopEvents.
 */
typealias StopTalkingEmitJob = FlowEmitTrue
