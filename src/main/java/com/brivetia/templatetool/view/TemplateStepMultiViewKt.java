/*
 * Holds one constant string, usable as a logging tag.
 */
package com.brivetia.templatetool.view;

public final class TemplateStepMultiViewKt {
    public static final String TAG = "TemplateStepMultiView_TAG";
}
