// Stands in for Skeleton's SkeletonScreen (ethanhua, not served): placeholder content shown while the real content loads.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void show();

    void hide();
}
