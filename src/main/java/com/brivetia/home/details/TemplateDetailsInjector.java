/*
 * Declares the callback a component implements to fill a TemplateDetailsActivity's fields.
 */
package com.brivetia.home.details;

public interface TemplateDetailsInjector {
  void inject(TemplateDetailsActivity activity);
}
