package com.brivetia.creatoragent.screen

/** What opened the insufficient-credits dialog: the credit button or a rejected task submit. */
enum class CreditDialogSource {
    CREDIT_BUTTON,
    TASK_SUBMIT
}
