// Stand-in for Skeleton's SkeletonScreen (com.ethanhua.skeleton): a placeholder being shown.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    /** Puts the real content back. */
    void hide();
}
