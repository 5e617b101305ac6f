package com.brivetia.upgrade

/** States of the upgrade dialog: shown (NEW), then the download was started (CHECK_DONE). */
enum class UpgradeState {
    NEW,
    CHECK_DONE,
}
