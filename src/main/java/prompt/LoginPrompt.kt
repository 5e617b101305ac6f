package prompt

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.brivetia.model.subject.Prompt

/**
 * Paged state of the creator agent's preset prompts (list, next page token, loading, error), kept
 * in Compose state so the screen recomposes on change.
 */
class LoginPrompt {
    private var prompts by mutableStateOf<List<Prompt>>(emptyList())
    private var nextPageToken by mutableStateOf<String?>(null)
    private var hasMore by mutableStateOf(true)
    private var loading by mutableStateOf(false)
    private var error by mutableStateOf<String?>(null)

    fun getPrompts(): List<Prompt> = prompts
    fun getNextPageToken(): String? = nextPageToken
    fun getHasMore(): Boolean = hasMore
    fun getLoading(): Boolean = loading
    fun getError(): String? = error

    /** A new token also tells whether another page exists. */
    fun setNextPageToken(token: String?) {
        nextPageToken = token
        hasMore = !token.isNullOrEmpty()
    }

    fun setHasMore(value: Boolean) {
        hasMore = value
    }

    fun setLoading(value: Boolean) {
        loading = value
    }

    fun setError(value: String?) {
        error = value
    }

    /** Appends a loaded-more page, or replaces the list with a first page. */
    fun appendPrompts(page: List<Prompt>, isLoadMore: Boolean) {
        prompts = if (isLoadMore) prompts + page else page
    }

    fun reset() {
        prompts = emptyList()
        nextPageToken = null
        hasMore = true
        loading = false
        error = null
    }
}
