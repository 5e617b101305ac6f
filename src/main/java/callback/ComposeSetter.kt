package callback

import androidx.fragment.app.Fragment

/** Builds the page fragment of a task type, for the given user id (null for the signed-in user). */
typealias ComposeSetter = (String, String?) -> Fragment
