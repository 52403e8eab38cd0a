/*
 * Holds the views of the policy dialog as final fields, with no lookup of its own; the caller
 * finds the views and passes them in. root and cardLeave are both MaterialCardView, so they are
 * told apart only by their position.
 */
package app.ui.binding;

import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

/** The views of dialog_campaign_create_policy: the rules, each a text row, and the leave button. */
public final class DialogCampaignCreatePolicyBinding {
    public final MaterialCardView root;
    public final MaterialCardView cardLeave;
    public final TextView txtAgeRestricted;
    public final TextView txtCampaignPolicy;
    public final TextView txtVideoEmbedded;
    public final TextView txtVideoPlayable;
    public final TextView txtVideoPublic;
    public final TextView txtVideoRemoved;

    /**
     * Six of the eight parameters are TextView, so only their position tells them apart. The order
     * must follow the fields: age restricted, campaign policy, embedded, playable, public,
     * removed.
     */
    public DialogCampaignCreatePolicyBinding(MaterialCardView root, MaterialCardView cardLeave,
                                             TextView txtAgeRestricted, TextView txtCampaignPolicy,
                                             TextView txtVideoEmbedded, TextView txtVideoPlayable,
                                             TextView txtVideoPublic, TextView txtVideoRemoved) {
        this.root = root;
        this.cardLeave = cardLeave;
        this.txtAgeRestricted = txtAgeRestricted;
        this.txtCampaignPolicy = txtCampaignPolicy;
        this.txtVideoEmbedded = txtVideoEmbedded;
        this.txtVideoPlayable = txtVideoPlayable;
        this.txtVideoPublic = txtVideoPublic;
        this.txtVideoRemoved = txtVideoRemoved;
    }
}
