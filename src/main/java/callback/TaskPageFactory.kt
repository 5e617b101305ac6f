package callback

import androidx.fragment.app.Fragment

/** Builds the page fragment of a task type. */
typealias TaskPageFactory = (String) -> Fragment
