package com.brivetia.creatortool.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivetia.creatortool.bean.PickBean
import com.brivetia.creatortool.bean.PickImageBean
import com.brivetia.creatortool.bean.SubjectImageBean
import com.brivetia.log.VLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class ChooseSubjectVM : ViewModel() {

    /**
     * Upper bound for currentCount; toggle refuses a new pick that is not in alreadyCheckedList
     * once the count reaches it.
     */
    private val maxCount = 7
    /**
     * Number of picks counted against maxCount. setChecked seeds it from the pre-checked list, and
     * toggle raises or lowers it.
     */
    private var currentCount = 0

    var pickImageList: List<PickBean>? = null
    var showImg = false


    /**
     * Two beans match when they are the same class and share the originUri string for image picks,
     * or the id for subject picks. toggle uses the same rule.
     */
    fun isSelected(bean: PickBean): Boolean {
        return selectedFlow.value.any {
            it::class.java == bean::class.java && when (it) {
                is PickImageBean -> it.bean.originUri?.toString() == (bean as PickImageBean).bean.originUri?.toString()
                is SubjectImageBean -> it.bean.id == (bean as SubjectImageBean).bean.id
            }
        }
    }
    val selectedFlow = MutableStateFlow(emptyList<PickBean>())
    val showCreateSubjectFlow = MutableStateFlow<Boolean>(false)

    /**
     * Resets the count from the given list but leaves selectedFlow as it is. Call it before
     * toggle, so toggle can tell which beans were pre-checked.
     */
    fun setChecked(alreadyCheckedList: List<PickBean>?, showImg: Boolean) {
        VLog.d("ChooseSubjectDialog", "pickBeanList: ${alreadyCheckedList?.size.toString()}")
        this.alreadyCheckedList = alreadyCheckedList
        pickImageList = alreadyCheckedList?.filterIsInstance<PickImageBean>()
        this.showImg = showImg
        viewModelScope.launch {
            showCreateSubjectFlow.emit(!showImg)
        }
        // A null list counts as 0. A list of 9 beans is clamped to 7.
        currentCount = alreadyCheckedList?.size ?: 0
        if (currentCount > maxCount)
            currentCount = maxCount
    }
    /**
     * Read only by toggle, to decide whether a bean adds to currentCount.
     */
    private var alreadyCheckedList: List<PickBean>? = null
    /**
     * Has no replay, so a collector sees only the beans toggled after it subscribes.
     */
    val selectedChangeFlow = MutableSharedFlow<PickBean>()

    /**
     * 切换勾选逻辑
     * - 若当前已勾选 → 取消勾选
     * - 若当前未勾选：
     *      - 若之前未勾选且已达到 maxCount，则不允许勾选
     *      - 否则勾选
     * @param bean 要切换的元素
     * @return 是否切换成功（false 表示已达到上限，未勾选）
     */
    fun toggle(bean: PickBean): Boolean {
        val current = selectedFlow.value
        //原则上当前勾选的不会再勾选了
        val existed = current.find {
            it::class.java == bean::class.java && when (it) {
                is PickImageBean -> it.bean.originUri?.toString() == (bean as PickImageBean).bean.originUri?.toString()
                is SubjectImageBean -> it.bean.id == (bean as SubjectImageBean).bean.id
            }
        }

        // This is false when setChecked was never called or was passed null.
        val alreadyChecked = alreadyCheckedList?.any {
            it::class.java == bean::class.java && when (it) {
                is PickImageBean -> it.bean.originUri?.toString() == (bean as PickImageBean).bean.originUri?.toString()
                is SubjectImageBean -> it.bean.id == (bean as SubjectImageBean).bean.id
            }
        } == true

        // With currentCount at 7 and no pre-checked beans, picking a new bean returns false.
        // Unpicking a selected one brings the count to 6.
        val newSelected = if (existed != null) {
            //取消勾选
            // An item passed to setChecked stays counted, since picking it added nothing.
            if (currentCount > 0 && !alreadyChecked) {
                --currentCount
            }
            current.filter {
                !(it::class.java == bean::class.java && when (it) {
                    is PickImageBean -> it.bean.originUri?.toString() == (bean as PickImageBean).bean.originUri?.toString()
                    is SubjectImageBean -> it.bean.id == (bean as SubjectImageBean).bean.id
                })
            }
        } else {
            if (alreadyChecked) {
                //之前已勾选的，已计入 currentCount
            } else if (currentCount >= maxCount) {
                // Returns before anything is emitted, so both flows keep their values.
                return false
            } else {
                ++currentCount
            }
            //勾选
            current.plus(bean)
        }

        VLog.d("ChooseSubjectDialog", "toggle:${current.size} --> ${newSelected.size}")
        // selectedFlow.value changes only when this coroutine runs, after toggle has returned
        // true.
        viewModelScope.launch {
            // The list is updated first, so collectors of selectedChangeFlow can read the new
            // selection.
            selectedFlow.emit(newSelected)
            selectedChangeFlow.emit(bean)
        }
        return true
    }

}
