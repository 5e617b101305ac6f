package com.brivetia.network.repository

import sellero.TemplateApi
import com.brivetia.model.template.TemplatePagerDirectionEnum
import com.brivetia.network.RetrofitClient
import com.brivetia.network.requestFlow

object TemplatesRepository {

    /**
     * The service is built on first use rather than at object load, and Kotlin's default lazy is
     * synchronized, so concurrent callers share one instance.
     */
    private val apiLazy = lazy { createApi() }

    private fun createApi(): TemplateApi {
        return RetrofitClient.createService(TemplateApi::class.java)
    }

    val api: TemplateApi
        get() = apiLazy.value


    /**
     * 获取模板配置
     *
     * @param key 配置key
     */
    suspend fun getTemplateConfig(key: String) = requestFlow { api.getTemplateConfig(key) }

    /**
     * 获取模板分组列表
     *
     * @param name 分组名称
     * @param page 页码
     * @param category 模版分类
     * @param pageSize 每页数量，默认50
     */
    suspend fun getTemplateGroupsList(
        name: String? = null,
        page: Int? = null,
        category: String? = null,
        pageSize: Int? = 50,
    ) = requestFlow { api.getTemplateGroups(name, page, category, pageSize) }

    /**
     * 获取模版分类列表
     */
    suspend fun getTemplateCategories() = requestFlow { api.getTemplateCategories("list", null) }

    /**
     * 获取模板列表
     */
    /** A page of 20 templates of one group. */
    suspend fun getTemplatesList(
        groupId: String?,
        page: Int = 0,
    ) = requestFlow {
        api.getTemplates(groupId, page, null, 20, null, null, false, null)
    }

    /**
     * 20 templates before or after the one the token names. A refresh keeps that template in the
     * page; a further page leaves it out, since it is already shown.
     */
    suspend fun getTemplatesList(
        nextId: String?,
        direction: TemplatePagerDirectionEnum?,
        refresh: Boolean,
    ) = requestFlow {
        api.getTemplates(null, 0, nextId, 20, direction?.name?.lowercase(), null, !refresh, null)
    }
}
