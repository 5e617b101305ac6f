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
    private var _prompts by mutableStateOf<List<Prompt>>(emptyList())
    private var _nextPageToken by mutableStateOf<String?>(null)
    private var _hasMore by mutableStateOf(true)
    private var _loading by mutableStateOf(false)
    private var _error by mutableStateOf<String?>(null)

    fun getPrompts(): List<Prompt> = _prompts
    fun getNextPageToken(): String? = _nextPageToken
    fun getHasMore(): Boolean = _hasMore
    fun getLoading(): Boolean = _loading
    fun getError(): String? = _error

    /** A new token also tells whether another page exists. */
    fun setNextPageToken(token: String?) {
        _nextPageToken = token
        _hasMore = !token.isNullOrEmpty()
    }

    fun setHasMore(value: Boolean) {
        _hasMore = value
    }

    fun setLoading(value: Boolean) {
        _loading = value
    }

    fun setError(value: String?) {
        _error = value
    }

    /** Appends a loaded-more page, or replaces the list with a first page. */
    fun appendPrompts(page: List<Prompt>, isLoadMore: Boolean) {
        _prompts = if (isLoadMore) _prompts + page else page
    }

    fun reset() {
        _prompts = emptyList()
        _nextPageToken = null
        _hasMore = true
        _loading = false
        _error = null
    }
}
