/*
 * Loads and holds four paged lists (recommended subjects, hot subjects, the user's own subjects
 * and preset prompts), a one-time list of remix styles, and a prompt-suggestion mode. Each load
 * function launches a coroutine in viewModelScope, calls the Retrofit user service and, depending
 * on isLoadMore, either replaces or extends its list. The loadMore and refresh functions only
 * decide which page token to pass. Subject lists are published through LiveData with postValue,
 * preset prompts are kept in promptDataManager, and remix styles and suggestions use Compose
 * state. The display properties choose between preset and suggestion data, so the UI reads one set
 * of values in either mode.
 */
package com.brivetia.creatoragent.vm

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.log.VLog
import com.brivetia.model.PromptExpandParam
import com.brivetia.model.subject.Prompt
import com.brivetia.model.subject.Styles
import com.brivetia.model.subject.SubjectElement
import com.brivetia.network.RetrofitClient
import com.brivetia.network.collectWithBlock
import com.brivetia.network.onResponseFailure
import com.brivetia.network.repository.TaskRepository
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import prompt.LoginPrompt
import app.update.ReviewGate

class CreatorDataVm : ViewModel() {
	companion object {
		private const val TAG = "CreatorDataVm"
	}
	
	/**
	 * Page tokens for the recommend, hot and my-subject lists. Each is overwritten with the
	 * server's nextPageToken on every non-null body and set to null by the matching refresh. A
	 * null or empty token makes the matching loadMore function return early.
	 */
	private var nextPageToken: String? = null
	private var hotSubjectsNextPageToken: String? = null
	private var mySubjectsNextPageToken: String? = null
	val recommendSubjectsLiveData = MutableLiveData<List<SubjectElement>>()
	val loadingStateLiveData = MutableLiveData<Boolean>() // true:加载中,false:不是加载中
	val errorLiveData = MutableLiveData<String>()
	/**
	 * Starts true. After a non-null body it holds whether nextPageToken is non-empty, and it
	 * becomes false on a null body. An HTTP error or exception leaves it unchanged.
	 */
	val hasMoreDataLiveData = MutableLiveData(true)
	
	val mySubjectsLiveData = MutableLiveData<List<SubjectElement>>()
	val mySubjectsLoadingLiveData = MutableLiveData<Boolean>()
	val mySubjectsErrorLiveData = MutableLiveData<String>()
	val mySubjectsHasMoreLiveData = MutableLiveData(true)
	
	val hotSubjectsLiveData = MutableLiveData<List<SubjectElement>>()
	val hotSubjectsLoadingLiveData = MutableLiveData<Boolean>()
	val hotSubjectsErrorLiveData = MutableLiveData<String>()
	val hotSubjectsHasMoreLiveData = MutableLiveData(true)
	
	/**
	 * Owns the preset prompt list, its page token, loading, error and hasMore state. The four
	 * properties below read it again on every access.
	 */
	private val promptDataManager = LoginPrompt()
	
	val presetPrompts: List<Prompt> get() = promptDataManager.getPrompts()
	val presetPromptsError: String? get() = promptDataManager.getError()
	val presetPromptsHasMore: Boolean get() = promptDataManager.getHasMore()
	val presetPromptsLoading: Boolean get() = promptDataManager.getLoading()
	
	/**
	 * Guards getRemixStyles so only one request is made. It is cleared again only when the request
	 * throws.
	 */
	private var remixStylesLoaded = false
	var remixStyles by mutableStateOf<List<Styles>>(emptyList())
		private set
	
	// 联想模式相关状态
	var isSuggestionMode by mutableStateOf<Boolean>(false)
		private set
	var suggestionLoading by mutableStateOf<Boolean>(false)
		private set
	/**
	 * allSuggestionPrompts keeps the full result. suggestionPrompts is the window of at most two
	 * items that is shown, and suggestionIndex is where the next window starts.
	 */
	private var allSuggestionPrompts: List<Prompt> = emptyList()  // 所有联想结果
	var suggestionPrompts by mutableStateOf<List<Prompt>>(emptyList())  // 当前显示的联想结果
		private set
	var suggestionError by mutableStateOf<String?>(null)
		private set
	private var suggestionIndex = 0  // 当前显示的联想结果索引
	/**
	 * Counts only non-empty successful suggestion responses. clearSuggestions does not reset it
	 * and nothing in this class does, so after three successes expandPrompt returns early for the
	 * rest of this ViewModel's life.
	 */
	private var suggestionCount by mutableStateOf(0)  // 联想次数，最多3次
	var hasFirstSuggestionFailed by mutableStateOf(false)  // 首次联想是否失败
		private set
	/**
	 * Kept so that a new expandPrompt call can cancel the coroutine still running from the
	 * previous call.
	 */
	private var expandPromptJob: Job? = null  // 联想请求任务，用于取消之前的请求
	
	// 统一的显示状态（用于UI）
	val displayPrompts: List<Prompt>
		get() = if (isSuggestionMode) suggestionPrompts else presetPrompts
	
	val displayLoading: Boolean
		get() = if (isSuggestionMode) suggestionLoading else presetPromptsLoading
	
	val displayError: String?
		get() = if (isSuggestionMode) suggestionError else presetPromptsError
	
	/**
	 * 加载二创风格列表
	 */
	fun getRemixStyles() {
		// The flag is set before launching, so repeated calls while a request is in flight are
		// skipped. A non-successful HTTP response leaves the flag set and remixStyles unchanged.
		// Only an exception clears the flag, so the next call tries again.
		if (remixStylesLoaded) return
		remixStylesLoaded = true
		viewModelScope.launch {
			runCatching {
				val service = RetrofitClient.getUserService()
				val response = service.getRemixStyles()
				if (response.isSuccessful) {
					remixStyles = response.body()?.styles.orEmpty()
				}
			}.onFailure { e ->
				VLog.e(TAG, "获取二创风格列表失败", e)
				remixStylesLoaded = false
			}
		}
	}
	
	/**
	 * 更新显示的联想提示词（2条）
	 */
	private fun updateSuggestionDisplay() {
		// Worked example with 5 prompts and suggestionIndex 0: the first call shows items 0 and 1,
		// and the index becomes 2. The next call shows 2 and 3, and the index becomes 4. The call
		// after that shows 4 and 0 by wrapping with modulo, and the index becomes 1.
		if (allSuggestionPrompts.isEmpty()) {
			suggestionPrompts = emptyList()
			return
		}
		
		// 如果总数不超过2条，直接全部显示
		if (allSuggestionPrompts.size <= 2) {
			suggestionPrompts = allSuggestionPrompts
			return
		}
		
		// 每次显示2条，循环显示
		val result = mutableListOf<Prompt>()
		for (i in 0..1) {
			val index = (suggestionIndex + i) % allSuggestionPrompts.size
			result.add(allSuggestionPrompts[index])
		}
		suggestionPrompts = result
		
		// 更新索引（往后轮播）
		suggestionIndex = (suggestionIndex + 2) % allSuggestionPrompts.size
	}
	
	/**
	 * 清除联想状态
	 * 只清除联想模式和数据，保留联想次数计数和失败标记
	 */
	fun clearSuggestions() {
		// Does nothing outside suggestion mode. This means an empty suggestion result received in
		// preset mode changes no state.
		if (isSuggestionMode) {
			VLog.d(TAG, "清除联想状态（但保留次数计数和失败标记）")
			isSuggestionMode = false
			suggestionPrompts = emptyList()
			allSuggestionPrompts = emptyList()
			suggestionIndex = 0
		}
	}
	
	/**
	 * 切换到下一批联想提示词
	 */
	fun cycleSuggestionPrompts() {
		updateSuggestionDisplay()
	}
	
	/**
	 * Sets loading to true and clears the error before the request, and the finally block always
	 * resets loading, whether the request succeeds, fails or throws. This function itself does not
	 * check whether a load is in progress. That guard is in getNextBatchPresetPrompts and
	 * loadMorePresetPrompts.
	 */
	fun getPresetPrompts(pageToken: String? = null, isLoadMore: Boolean = false) {
		viewModelScope.launch {
			try {
				promptDataManager.setLoading(true)
				promptDataManager.setError(null)
				VLog.d(TAG, "开始请求预置提示词列表, pageToken: $pageToken, isLoadMore: $isLoadMore")
				val response = RetrofitClient.getUserService().getPresetPrompts(pageToken, 2)
				if (response.isSuccessful) {
					response.body()?.let { promptResponse ->
						val prompts = promptResponse.prompts
						// The token is stored before the prompts are handed over, so
						// loadMorePresetPrompts reads the new token once loading is false.
						promptDataManager.setNextPageToken(promptResponse.nextPageToken)
						VLog.d(
							TAG,
							"获取预置提示词成功，数量: ${prompts.size}, nextPageToken: ${promptResponse.nextPageToken}"
						)
						promptDataManager.appendPrompts(prompts, isLoadMore)
					} ?: run {
						val errorMsg = "数据为空"
						VLog.w(TAG, "获取预置提示词返回body为空")
						promptDataManager.setError(errorMsg)
						promptDataManager.setHasMore(false)
					}
				} else {
					// An HTTP failure sets only the error; hasMore and the current prompts stay as
					// they were.
					val errorMsg = "请求失败: ${response.code()} - ${response.message()}"
					VLog.e(TAG, errorMsg)
					promptDataManager.setError(errorMsg)
				}
			} catch (e: Exception) {
				VLog.e(TAG, "获取预置提示词异常", e)
				promptDataManager.setError(e.message ?: "未知错误")
			} finally {
				promptDataManager.setLoading(false)
			}
		}
	}
	
	/**
	 * Follows the same flow as getMySubjects and getRecommendSubjects, but uses the hot-subject
	 * token and LiveData. The text argument is sent as the first service argument, and
	 * loadMoreHotSubjects passes the page token through it.
	 */
	fun getHotSubjects(text: String? = null, isLoadMore: Boolean = false) {
		viewModelScope.launch {
			try {
				hotSubjectsLoadingLiveData.postValue(true)
				hotSubjectsErrorLiveData.postValue(null)
				
				VLog.d(TAG, "开始请求热门主体列表, pageToken: $text, isLoadMore: $isLoadMore")
				
				val response = RetrofitClient.getUserService().getPopularShareElements(
					text, null, null, null, null, null,
					ReviewGate.isUnderReview()
				)
				if (response.isSuccessful) {
					response.body()?.let { subjects ->
						val newElements = subjects.elements
						hotSubjectsNextPageToken = subjects.nextPageToken
						VLog.d(
							TAG,
							"获取热门主体成功，数量: ${newElements.size}, nextPageToken: $hotSubjectsNextPageToken"
						)
						
						// The current value is copied before appending, so the list already posted
						// is not changed. Example: on load-more with 10 shown and 5 new, 15 are
						// posted; without load-more, only the 5 new ones are posted.
						val currentList = if (isLoadMore) {
							hotSubjectsLiveData.value?.toMutableList() ?: mutableListOf()
						} else {
							mutableListOf()
						}
						currentList.addAll(newElements)
						
						hotSubjectsLiveData.postValue(currentList)
						
						// Whether there is more data depends only on the token. An empty page that
						// still has a token keeps hasMore true.
						val hasMore = !hotSubjectsNextPageToken.isNullOrEmpty()
						hotSubjectsHasMoreLiveData.postValue(hasMore)
					} ?: run {
						val errorMsg = "数据为空"
						VLog.w(TAG, "获取热门主体返回body为空")
						hotSubjectsErrorLiveData.postValue(errorMsg)
						hotSubjectsHasMoreLiveData.postValue(false)
					}
				} else {
					val errorMsg = "请求失败: ${response.code()} - ${response.message()}"
					VLog.e(TAG, errorMsg)
					hotSubjectsErrorLiveData.postValue(errorMsg)
				}
			} catch (e: Exception) {
				VLog.e(TAG, "获取热门主体异常", e)
				hotSubjectsErrorLiveData.postValue(e.message ?: "未知错误")
			} finally {
				hotSubjectsLoadingLiveData.postValue(false)
			}
		}
	}
	
	/**
	 * Every argument is forwarded unchanged to getPersonalElements. refreshMySubjects relies on
	 * the defaults (page 0, page size 10, flag true, no ids and no token).
	 */
	fun getMySubjects(
		ids: List<String>? = null,
		page: Int = 0,
		pageToken: String? = null,
		pageSize: Int = 10,
		flag: Boolean? = true,
		isLoadMore: Boolean = false
	) {
		viewModelScope.launch {
			try {
				mySubjectsLoadingLiveData.postValue(true)
				mySubjectsErrorLiveData.postValue(null)
				
				VLog.d(
					TAG,
					"开始请求我的主体列表, page: $page, pageToken: $pageToken, isLoadMore: $isLoadMore"
				)
				
				val response = RetrofitClient.getUserService().getPersonalElements(
					ids,
					page,
					pageToken,
					pageSize,
					flag
				)
				if (response.isSuccessful) {
					response.body()?.let { subjects ->
						val newElements = subjects.elements
						mySubjectsNextPageToken = subjects.nextPageToken
						VLog.d(
							TAG,
							"获取我的主体成功，数量: ${newElements.size}, nextPageToken: $mySubjectsNextPageToken"
						)
						
						// The load-more path appends to the current value; otherwise the list is
						// replaced, as in getHotSubjects.
						val currentList = if (isLoadMore) {
							mySubjectsLiveData.value?.toMutableList() ?: mutableListOf()
						} else {
							mutableListOf()
						}
						currentList.addAll(newElements)
						
						mySubjectsLiveData.postValue(currentList)
						
						val hasMore = !mySubjectsNextPageToken.isNullOrEmpty()
						mySubjectsHasMoreLiveData.postValue(hasMore)
					} ?: run {
						val errorMsg = "数据为空"
						VLog.w(TAG, "获取我的主体返回body为空")
						mySubjectsErrorLiveData.postValue(errorMsg)
						mySubjectsHasMoreLiveData.postValue(false)
					}
				} else {
					val errorMsg = "请求失败: ${response.code()} - ${response.message()}"
					VLog.e(TAG, errorMsg)
					mySubjectsErrorLiveData.postValue(errorMsg)
				}
			} catch (e: Exception) {
				VLog.e(TAG, "获取我的主体异常", e)
				mySubjectsErrorLiveData.postValue(e.message ?: "未知错误")
			} finally {
				mySubjectsLoadingLiveData.postValue(false)
			}
		}
	}
	
	/**
	 * Skips the request while a preset load is in progress. Unlike loadMorePresetPrompts, it does
	 * not check the token, so it sends a null or empty token as it is. It also passes isLoadMore =
	 * false.
	 */
	fun getNextBatchPresetPrompts() {
		
		if (promptDataManager.getLoading()) {
			VLog.d(TAG, "预置提示词正在加载中，跳过重复请求")
			return
		}
		
		val pageToken = promptDataManager.getNextPageToken()
		VLog.d(TAG, "获取下一批预置提示词，pageToken: $pageToken")
		getPresetPrompts(pageToken, isLoadMore = false)
	}
	
	/**
	 * Same flow as getHotSubjects, but it writes nextPageToken and the LiveData values that have
	 * no prefix.
	 */
	fun getRecommendSubjects(text: String? = null, isLoadMore: Boolean = false) {
		viewModelScope.launch {
			try {
				loadingStateLiveData.postValue(true)
				errorLiveData.postValue(null)
				
				VLog.d(TAG, "开始请求推荐主体列表, pageToken: $text, isLoadMore: $isLoadMore")
				
				val response = RetrofitClient.getUserService().getRecommendSubjects(
					text, null,
					ReviewGate.isUnderReview()
				)
				if (response.isSuccessful) {
					response.body()?.let { subjects ->
						val newElements = subjects.elements
						nextPageToken = subjects.nextPageToken
						VLog.d(
							TAG,
							"获取推荐主体成功，数量: ${newElements.size}, nextPageToken: $nextPageToken"
						)
						
						val currentList = if (isLoadMore) {
							recommendSubjectsLiveData.value?.toMutableList() ?: mutableListOf()
						} else {
							mutableListOf()
						}
						currentList.addAll(newElements)
						
						recommendSubjectsLiveData.postValue(currentList)
						
						val hasMore = !nextPageToken.isNullOrEmpty()
						hasMoreDataLiveData.postValue(hasMore)
					} ?: run {
						val errorMsg = "数据为空"
						VLog.w(TAG, "获取推荐主体返回body为空")
						errorLiveData.postValue(errorMsg)
						hasMoreDataLiveData.postValue(false)
					}
				} else {
					val errorMsg = "请求失败: ${response.code()} - ${response.message()}"
					VLog.e(TAG, errorMsg)
					errorLiveData.postValue(errorMsg)
				}
			} catch (e: Exception) {
				VLog.e(TAG, "获取推荐主体异常", e)
				errorLiveData.postValue(e.message ?: "未知错误")
			} finally {
				loadingStateLiveData.postValue(false)
			}
		}
	}
	
	fun loadMoreHotSubjects() {
		// Checks the token first, then the loading flag. The flag is read from the LiveData's
		// current value, which is the one set by postValue from the request before.
		val token = hotSubjectsNextPageToken
		if (token.isNullOrEmpty()) {
			VLog.d(TAG, "热门主体没有更多数据，跳过加载")
			return
		}
		
		if (hotSubjectsLoadingLiveData.value == true) {
			VLog.d(TAG, "热门主体正在加载中，跳过重复请求")
			return
		}
		
		VLog.d(TAG, "加载更多热门主体，pageToken: $hotSubjectsNextPageToken")
		getHotSubjects(hotSubjectsNextPageToken, isLoadMore = true)
	}
	
	fun loadMoreMySubjects() {
		// Same guards as loadMoreHotSubjects. Only pageToken and isLoadMore are passed; the other
		// arguments take their default values.
		val token = mySubjectsNextPageToken
		if (token.isNullOrEmpty()) {
			VLog.d(TAG, "我的主体没有更多数据，跳过加载")
			return
		}
		
		if (mySubjectsLoadingLiveData.value == true) {
			VLog.d(TAG, "我的主体正在加载中，跳过重复请求")
			return
		}
		
		VLog.d(TAG, "加载更多我的主体，pageToken: $mySubjectsNextPageToken")
		getMySubjects(pageToken = mySubjectsNextPageToken, isLoadMore = true)
	}
	
	fun loadMorePresetPrompts() {
		// Returns early when there is no token or a load is running; otherwise it requests the
		// next page with isLoadMore = true.
		val pageToken = promptDataManager.getNextPageToken()
		if (pageToken.isNullOrEmpty()) {
			VLog.d(TAG, "预置提示词没有更多数据，跳过加载")
			return
		}
		
		if (promptDataManager.getLoading()) {
			VLog.d(TAG, "预置提示词正在加载中，跳过重复请求")
			return
		}
		
		VLog.d(TAG, "加载更多预置提示词，pageToken: $pageToken")
		getPresetPrompts(pageToken, isLoadMore = true)
	}
	
	/**
	 * 刷新提示词
	 */
	fun onRefreshPrompts() {
		// In suggestion mode, refreshing only rotates the prompts already fetched and makes no
		// request. In preset mode it fetches another batch.
		if (isSuggestionMode) {
			// 联想模式：切换到下一批联想结果
			cycleSuggestionPrompts()
		} else {
			// 预置模式：获取下一批预置提示词
			getNextBatchPresetPrompts()
		}
	}
	
	/**
	 * 触发提示词联想
	 * @param elementIds 主体信息列表（可选）
	 * @param text 用户输入的提示词
	 */
	fun expandPrompt(text: String, elementIds: List<PromptExpandParam>? = null) {
		// Blank text returns early before the limit check, so it never uses up one of the three
		// attempts.
		if (text.isBlank()) {
			return
		}
		
		// 检查联想次数限制（最多3次）
		if (suggestionCount >= 3) {
			VLog.d(TAG, "已达到联想次数上限(3次)，不再触发联想")
			return
		}
		
		// 取消之前的请求，确保只取最后一次
		expandPromptJob?.cancel()
		
		expandPromptJob = viewModelScope.launch {
			try {
				suggestionLoading = true
				suggestionError = null
				
				VLog.d(TAG, "开始请求联想提示词(第${suggestionCount + 1}次), text: $text, elementIds: $elementIds")
				
				TaskRepository.expandPrompts(elementIds, text)
					.onResponseFailure { e ->
						VLog.e(TAG, "获取联想提示词异常", e)
						// 如果首次失败，设置标记
						if (suggestionCount == 0) {
							hasFirstSuggestionFailed = true
							VLog.d(TAG, "首次联想失败，设置标记")
						}
					}
					.collectWithBlock { response ->
						val prompts = response.prompts
						// Each returned item becomes a Prompt with no elements and an empty id,
						// and its content is used for both content and showContent.
						if (prompts.isNotEmpty()) {
							VLog.d(TAG, "获取联想提示词成功，数量: ${prompts.size}")
							// 将 PromptItem 转换为 Prompt
							val convertedPrompts = prompts.map { promptItem ->
								Prompt(
									elements = emptyList(),
									id = "",
									content = promptItem.content,
									type = "general",
									icon = null,
									showContent = promptItem.content
								)
							}
							// The list is replaced and the index reset before
							// updateSuggestionDisplay, so the first window is items 0 and 1 and
							// the index moves to 2. isSuggestionMode is set afterwards, and from
							// then on the display properties read suggestion state.
							allSuggestionPrompts = convertedPrompts
							suggestionIndex = 0  // 重置索引
							updateSuggestionDisplay()  // 初始显示
							isSuggestionMode = true
							suggestionCount++  // 增加联想次数
							VLog.d(TAG, "联想成功，当前联想次数: $suggestionCount")
						} else {
							VLog.w(TAG, "获取联想提示词为空")
							// An empty result leaves suggestion mode and does not count toward the
							// limit.
							clearSuggestions()
						}
					}
			} catch (e: Exception) {
				VLog.e(TAG, "获取联想提示词异常", e)
			} finally {
				// Runs on success, on failure and when the coroutine is cancelled.
				suggestionLoading = false
			}
		}
	}
	
	/**
	 * The token is cleared and hasMore is posted as true before the request, so
	 * loadMoreHotSubjects does nothing until the new response supplies a token.
	 */
	fun refreshHotSubjects() {
		VLog.d(TAG, "刷新热门主体列表")
		hotSubjectsNextPageToken = null
		hotSubjectsHasMoreLiveData.postValue(true)
		getHotSubjects(null, isLoadMore = false)
	}
	
	fun refreshMySubjects() {
		VLog.d(TAG, "刷新我的主体列表")
		mySubjectsNextPageToken = null
		mySubjectsHasMoreLiveData.postValue(true)
		getMySubjects()
	}
	
	/**
	 * Resets promptDataManager before loading, so that the first page is requested with a null
	 * token.
	 */
	fun refreshPresetPrompts() {
		VLog.d(TAG, "刷新预置提示词列表")
		promptDataManager.reset()
		getPresetPrompts(isLoadMore = false)
	}
	
	/**
	 * Follows the same reset-then-load order as refreshHotSubjects, applied to the recommend list.
	 */
	fun refreshRecommendSubjects() {
		VLog.d(TAG, "刷新推荐主体列表")
		nextPageToken = null
		hasMoreDataLiveData.postValue(true)
		getRecommendSubjects(null, isLoadMore = false)
	}
	
	/**
	 * 重置首次失败标记
	 */
	fun resetFirstFailureFlag() {
		VLog.d(TAG, "重置首次失败标记")
		// The only place where hasFirstSuggestionFailed is cleared.
		hasFirstSuggestionFailed = false
	}
	
}
