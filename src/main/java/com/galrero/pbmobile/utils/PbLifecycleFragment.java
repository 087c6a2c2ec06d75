/*
 * Framework fragment without a view that relays its host activity's resume and stop to one
 * optional listener, passing that activity along.
 */
package com.galrero.pbmobile.utils;

import android.app.Fragment;

/**
 * 无界面的 Fragment，把所在页面的 resume / stop 转给监听者
 */
public class PbLifecycleFragment extends Fragment {

    private PbInterfaceActivityLifeChanged lifeChangedListener;

    public void setActivityLifeChangedListener(PbInterfaceActivityLifeChanged listener) {
        lifeChangedListener = listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped when no listener is set, so a fragment without one reports nothing.
        if (lifeChangedListener != null) {
            lifeChangedListener.onActivityResume(getActivity());
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (lifeChangedListener != null) {
            lifeChangedListener.onActivityStop(getActivity());
        }
    }
}
