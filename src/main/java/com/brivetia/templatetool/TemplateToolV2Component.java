/*
 * Declares the inject method that Hilt_TemplateToolV2Fragment calls after casting its generated
 * component.
 */
package com.brivetia.templatetool;

public interface TemplateToolV2Component {
    void inject(TemplateToolV2Fragment templateToolV2Fragment);
}
