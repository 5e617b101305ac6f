/*
 * Implemented by the generated component that Hilt_CreatorAgentActivity.inject casts to before
 * injecting.
 */
package com.brivetia.creatoragent;

public interface CreatorAgentInjector {
    void injectActivity(CreatorAgentActivity activity);
}
