package com.galrero.pbmobile.utils;

/**
 * Fragment resume / pause 的监听
 */
public interface PbInterfaceFragmentLifeChanged {
    void onFragmentResumeChanged(boolean isResume);
}
