/*
 * Holds the lifetime offer dialog's views in one object. It does no lookups itself, so whether
 * each view is present depends on the dialog that calls the constructor. Implementing ViewBinding
 * gives the dialog getRoot for the view it shows.
 */
package app.ui.binding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The view binding of dialog_lifetime_offer (LifetimeOfferDialog): the texts it fills and its two
 * buttons. The dialog looks the views up itself and builds this from them.
 */
public final class LifetimeOfferBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, the one member the ViewBinding interface requires.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TextView amountDiscount;
    /**
     * Both actions are typed as TextView, so code that needs button-specific members cannot get
     * them from these fields.
     */
    @NonNull
    public final TextView btnCancel;
    @NonNull
    public final TextView btnCollect;
    @NonNull
    public final TextView textAutoplay;
    @NonNull
    public final TextView textCampaignLimit;
    @NonNull
    public final TextView textDiscountPrice;
    @NonNull
    public final TextView textMainPrice;
    @NonNull
    public final TextView textOfferBonus;
    @NonNull
    public final TextView textOfferDiscount;
    @NonNull
    public final TextView txtOffer;

    public LifetimeOfferBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amountDiscount,
                                @NonNull TextView btnCancel, @NonNull TextView btnCollect,
                                @NonNull TextView textAutoplay, @NonNull TextView textCampaignLimit,
                                @NonNull TextView textDiscountPrice, @NonNull TextView textMainPrice,
                                @NonNull TextView textOfferBonus, @NonNull TextView textOfferDiscount,
                                @NonNull TextView txtOffer) {
        this.rootView = rootView;
        this.amountDiscount = amountDiscount;
        this.btnCancel = btnCancel;
        this.btnCollect = btnCollect;
        this.textAutoplay = textAutoplay;
        this.textCampaignLimit = textCampaignLimit;
        this.textDiscountPrice = textDiscountPrice;
        this.textMainPrice = textMainPrice;
        this.textOfferBonus = textOfferBonus;
        this.textOfferDiscount = textOfferDiscount;
        this.txtOffer = txtOffer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
