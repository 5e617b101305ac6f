package com.brivetia.recordmanager

/**
 * States of AudioRecordManager: IDLE -> INITIALIZING -> RECORDING -> STOPPING -> IDLE, or ERROR.
 */
enum class RecordingState {
    IDLE,
    INITIALIZING,
    RECORDING,
    STOPPING,
    ERROR
}
