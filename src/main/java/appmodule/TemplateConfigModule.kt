package appmodule

import app.template.store.TemplateConfigStore

/** Singleton module that provides the template config store (see com.brivetia.HiltComponents). */
object TemplateConfigModule {
    @JvmStatic
    fun provideTemplateConfigStore(): TemplateConfigStore = TemplateConfigStore()
}
