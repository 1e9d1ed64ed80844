// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view): only the tab-transition callback
// type the app implements.
package com.shizhefei.view.indicator;

import android.view.View;

public interface Indicator {

    /** Told how far (0..1) a tab view is along its change between unselected and selected. */
    interface OnTransitionListener {
        void onTransition(View view, int position, float progress);
    }
}
