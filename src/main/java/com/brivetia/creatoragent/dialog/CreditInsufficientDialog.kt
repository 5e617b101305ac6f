/*
 * Two Material 3 alert dialogs driven only by callbacks. Neither hides itself, so each shows for
 * as long as the caller composes it. The credits dialog shows a message and three method lines,
 * with the caller's confirmText on confirm and a fixed buy-credits label beside it; tapping
 * outside or pressing back calls onDismiss. The replace dialog uses app-wide confirm and cancel
 * labels, and cancel calls the same onDismiss as closing it.
 */
package com.brivetia.creatoragent.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivetia.creatoragent.CreatorAgentStrings

/**
 * Insufficient-credits prompt of the creator agent: the message with the three ways to get
 * credits, a confirm button labelled [confirmText] (credits detail or upgrade), and "buy credits".
 */
@Composable
fun CreditInsufficientDialog(
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    onBuyCredits: () -> Unit,
    confirmText: String
) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(CreatorAgentStrings.vidu_credit_insufficient_title)) },
        text = {
            Column {
                // The text slot takes one composable, so the Column stacks the message and the
                // three method lines.
                Text(stringResource(CreatorAgentStrings.vidu_credit_insufficient_message))
                Text(stringResource(CreatorAgentStrings.vidu_credit_insufficient_method_1))
                Text(stringResource(CreatorAgentStrings.vidu_credit_insufficient_method_2))
                Text(stringResource(CreatorAgentStrings.vidu_credit_insufficient_method_3))
            }
        },
        confirmButton = { TextButton(onClick = onConfirm) { Text(confirmText) } },
        dismissButton = {
            TextButton(onClick = onBuyCredits) {
                // Buying sits in the dismiss slot, so it is the secondary button, and it does not
                // call onDismiss.
                Text(stringResource(CreatorAgentStrings.vidu_credit_insufficient_buy_credits))
            }
        }
    )
}

/** Asks before a replace resets the remix previews (the reference limit is reached). */
@Composable
fun replaceRefTipsDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(CreatorAgentStrings.vidu_creator_replace_ref_limit)) },
        text = { Text(stringResource(CreatorAgentStrings.vidu_creator_replace_ref_subtitle)) },
        confirmButton = { TextButton(onClick = onConfirm) { Text(stringResource(com.brivetia.R.string.confirm)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(com.brivetia.R.string.cancel)) } }
    )
}
