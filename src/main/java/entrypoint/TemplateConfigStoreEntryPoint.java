package entrypoint;

import app.template.store.TemplateConfigStore;

/**
 * Entry point of the singleton component that hands out the template config store
 * (implemented by com.brivetia.AppComponentBase).
 */
public interface TemplateConfigStoreEntryPoint {
    TemplateConfigStore templateConfigStore();
}
