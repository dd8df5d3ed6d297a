// Stand-in for the ad service: no ad is served, so both banner containers are hidden.
package tai.mengzhu.circle.ad;

import android.view.View;
import android.widget.FrameLayout;

import tai.mengzhu.circle.base.BaseActivity;

public abstract class AdActivity extends BaseActivity {
    /**
     * Never shows a banner: both frames are set GONE, so they also take no space in the layout.
     */
    protected void showBanner(FrameLayout bannerContainer, FrameLayout positionTop) {
        bannerContainer.setVisibility(View.GONE);
        positionTop.setVisibility(View.GONE);
    }
}
