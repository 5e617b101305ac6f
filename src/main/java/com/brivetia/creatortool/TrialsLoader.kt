/*
 * Suspends until the fragment's shared view model getTrials call completes.
 */
package com.brivetia.creatortool

internal class TrialsLoader(private val fragment: CreatorToolFragment) {
    suspend operator fun invoke() {
        fragment.sharedViewModel.getTrials()
    }

}
