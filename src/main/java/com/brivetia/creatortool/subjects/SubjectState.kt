/*
 * Represents subject loading as one of three states: loading, a loaded wrapper, or an error
 * message.
 */
package com.brivetia.creatortool.subjects

import com.brivetia.model.subject.SubjectElementWrapper

sealed class SubjectState {
    object Loading : SubjectState()
    data class Success(val wrapper: SubjectElementWrapper) : SubjectState()
    data class Error(val message: String) : SubjectState()
}
