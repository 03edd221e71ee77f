/*
 * Defines a single constant carrying API level 19, and getValues returns a new array holding it.
 */
package com.sydaren.mobile.impl;

public enum PathMergeMode {
    MergePathsApi19(19);
    
    public final int apiLevel;

    private PathMergeMode(int apiLevel) {
        this.apiLevel = apiLevel;
    }

    public static PathMergeMode[] getValues() {
        return new PathMergeMode[]{MergePathsApi19};
    }
}
