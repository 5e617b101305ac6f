package com.brivetia.creatoragent.cards

import model.SubjectModel

/**
 * Exposes defaults used while wiring subject cards.
 */
internal object SubjectDialogNoOp {
    // Maps every item to null.
    val NO_OP: (SubjectModel) -> Any? = { null }
}
