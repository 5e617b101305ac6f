/*
 * Sends the given bottom sheet state into the shared view model's flow.
 */
package com.brivetia.creatortool

internal suspend fun CreatorToolFragment.emitBottomSheetState(state: Int) {
    sharedViewModel.bottomSheetState.emit(state)
}
