/*
 * Declares the single method that injects dependencies into a MainActivity.
 */
package com.brivetia;

public interface MainActivityComponent{
    void injectMainActivity(com.brivetia.MainActivity mainActivity);
}
