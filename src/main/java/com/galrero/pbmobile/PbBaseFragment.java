/*
 * Support-library fragment base that reports each resume as true and each pause as false to one
 * optional listener, set through setLifeChangedListenner.
 */
package com.galrero.pbmobile;

import android.support.v4.app.Fragment;

import com.galrero.pbmobile.utils.PbInterfaceFragmentLifeChanged;

/**
 * SDK Fragment 的基类：把 resume / pause 告诉监听者
 */
public class PbBaseFragment extends Fragment {

    /**
     * Only one listener is kept; setting another replaces it, and setting null stops the reports.
     */
    private PbInterfaceFragmentLifeChanged lifeChangedListener;

    public void setLifeChangedListenner(PbInterfaceFragmentLifeChanged listener) {
        lifeChangedListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a listener the fragment resumes and pauses silently.
        if (lifeChangedListener != null) {
            lifeChangedListener.onFragmentResumeChanged(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (lifeChangedListener != null) {
            lifeChangedListener.onFragmentResumeChanged(false);
        }
    }
}
