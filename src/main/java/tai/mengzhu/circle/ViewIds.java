/*
 * Gathers the player screen's view ids from the app's R class as constants, so code names those
 * views in one place. Each value is just the matching R.id field.
 */
package tai.mengzhu.circle;

import com.nanaog.aoigmb.uhz.R;

/**
 * Ids of the player layout's views, taken from R so that code and layout stay joined.
 */
public final class ViewIds {
    public static final int banner_container = R.id.banner_container;
    public static final int btn_play = R.id.btn_play;
    public static final int iv_cover = R.id.iv_cover;
    public static final int position_top = R.id.position_top;
    public static final int sb_idiom = R.id.sb_idiom;
    public static final int topbar = R.id.topbar;
    public static final int tv_time1 = R.id.tv_time1;
    public static final int tv_time2 = R.id.tv_time2;
}
