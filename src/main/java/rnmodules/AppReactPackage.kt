/*
 * Hands React Native the app's own bridge. Each call builds a fresh set of modules and event
 * emitters around the given context, and the package adds no native views.
 */
package rnmodules

import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import com.brivetia.rn.bridge.event.SSAppEventEmitter
import com.brivetia.rn.bridge.event.SSBusinessEventEmitter
import com.brivetia.rn.bridge.event.SSContainerEventEmitter
import com.brivetia.rn.bridge.module.SSAppInfoModule
import com.brivetia.rn.bridge.module.SSAppUtilsModule
import com.brivetia.rn.bridge.module.SSBusinessModule
import com.brivetia.rn.bridge.module.SSMediaPickerModule
import com.brivetia.rn.bridge.module.SSRouterModule
import com.brivetia.rn.bridge.module.SSShareModule
import com.brivetia.rn.bridge.module.StorageModule

/**
 * The app's own React Native package: the bridge modules and event emitters of com.brivetia.rn.bridge.
 */
class AppReactPackage : ReactPackage {
    /**
     * A new instance of each module is built on every call, and all of them share the one
     * reactContext. The three emitters are returned in the same NativeModule list as the other
     * modules.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> = listOf(
        SSAppInfoModule(reactContext),
        SSAppUtilsModule(reactContext),
        SSBusinessModule(reactContext),
        SSMediaPickerModule(reactContext),
        SSRouterModule(reactContext),
        SSShareModule(reactContext),
        StorageModule(reactContext),
        SSAppEventEmitter(reactContext),
        SSBusinessEventEmitter(reactContext),
        SSContainerEventEmitter(reactContext),
    )

    /**
     * No custom views are exposed, so the list is empty rather than null.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
