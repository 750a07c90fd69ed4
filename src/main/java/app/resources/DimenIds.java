/*
 * Exposes the candidate view padding width dimension resource id as a constant.
 */
package app.resources;

import com.feidian.dict.R;

public abstract class DimenIds {

    public static final int CANDIDATE_VIEW_PADDING_WIDTH =
            R.dimen.mozc_candidate_view_padding_width;
}
