/*
 * Holds the fifteen views of the campaign details screen as final fields, set once in the
 * constructor. It has no inflate, bind or getRoot method. The root layout is a public field like
 * the rest. Any null passed in is stored as is, so a missing view shows up only when it is first
 * used.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

/**
 * Views of activity_details that DetailsActivity binds. Holds views only; the activity looks them
 * up and passes them in.
 */
public final class DetailsBinding {

    public final LinearLayout root;
    public final ImageView imageCampaign;
    /**
     * Two separate progress views exist: progressBar is a Material LinearProgressIndicator, while
     * progressCampaign is a platform ProgressBar.
     */
    public final LinearProgressIndicator progressBar;
    public final ProgressBar progressCampaign;
    public final RecyclerView recyclerView;
    public final TextView textCampaignType;
    /**
     * textChannelTitle and textVideoTitle are typed MaterialTextView, while the other texts are
     * plain TextView. The caller must supply views of exactly these types.
     */
    public final MaterialTextView textChannelTitle;
    public final TextView textEndTime;
    public final TextView textProgress;
    public final TextView textStartTime;
    public final TextView textStatus;
    public final TextView textType;
    public final MaterialTextView textVideoTitle;
    public final TextView titleEndTime;
    public final MaterialToolbar toolbarLayout;

    /**
     * The arguments are positional, and many of them share the type TextView. Their order matches
     * the fields above. For example, swapping textStartTimeView and textEndTimeView still compiles
     * but shows each time in the other's place.
     */
    public DetailsBinding(
            LinearLayout rootView,
            ImageView imageCampaignView,
            LinearProgressIndicator progressBarView,
            ProgressBar progressCampaignView,
            RecyclerView recyclerViewView,
            TextView textCampaignTypeView,
            MaterialTextView textChannelTitleView,
            TextView textEndTimeView,
            TextView textProgressView,
            TextView textStartTimeView,
            TextView textStatusView,
            TextView textTypeView,
            MaterialTextView textVideoTitleView,
            TextView titleEndTimeView,
            MaterialToolbar toolbarLayoutView) {
        this.root = rootView;
        this.imageCampaign = imageCampaignView;
        this.progressBar = progressBarView;
        this.progressCampaign = progressCampaignView;
        this.recyclerView = recyclerViewView;
        this.textCampaignType = textCampaignTypeView;
        this.textChannelTitle = textChannelTitleView;
        this.textEndTime = textEndTimeView;
        this.textProgress = textProgressView;
        this.textStartTime = textStartTimeView;
        this.textStatus = textStatusView;
        this.textType = textTypeView;
        this.textVideoTitle = textVideoTitleView;
        this.titleEndTime = titleEndTimeView;
        this.toolbarLayout = toolbarLayoutView;
    }
}
