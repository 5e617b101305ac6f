package com.brivetia;

// Injects the members of the application class.
public interface AppInjector {
  /**
   * The override in SingletonCImpl has an empty body.
   */
  void injectApp(App app);
}
