package com.brivetia.base.ui.activity;

/**
 * Hilt member-injection entry for NavigationActivity; the activity component implements it.
 */
public interface NavigationActivity_GeneratedInjector {
  void injectNavigationActivity(NavigationActivity navigationActivity);
}
