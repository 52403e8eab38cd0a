/*
 * Shows a campaign policy checklist in a borderless, fade-animated dialog and puts a red close
 * icon on each rule that the given CampaignPolicy breaks. onCreateView inflates the layout,
 * confirms that every required child view exists and stores them in a
 * DialogCampaignCreatePolicyBinding. onViewCreated reads that binding, so it depends on
 * onCreateView having returned normally. Any exception during that setup is printed without
 * closing the dialog.
 */
package app.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import util.ViewLookup
import app.ui.binding.DialogCampaignCreatePolicyBinding
import com.tubeforces.sub4sub.R
import model.CampaignPolicy

/**
 * A null policy, the default, falls to the else branch in onViewCreated, so no rule gets an icon.
 */
class CampaignPolicyDialog(private val policy: CampaignPolicy? = null) : HiltBaseFragment() {
    /**
     * Set only once every required view is found; if it is still null, each binding!! in
     * onViewCreated throws a NullPointerException that the catch block prints.
     */
    private var binding: DialogCampaignCreatePolicyBinding? = null

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreateDialog(
        savedInstanceState: Bundle?,
    ): Dialog {

        // The title bar is removed and the window background made transparent so only the inflated
        // card is drawn; touches outside the card do not cancel the dialog.
        return super.onCreateDialog(savedInstanceState).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.attributes?.windowAnimations = R.style.DialogFadeAnimation
            setCanceledOnTouchOutside(false)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated with no parent, so the returned view is the detached layout root itself.
        val view = layoutInflater.inflate(
            R.layout.dialog_campaign_create_policy,
            null,
            false
        )
        // Id of the view being looked up; reported when that view is missing
        var id = R.id.card_leave
        // Each lookup runs only if the previous one found its view, and the first null leaves id
        // on the view that failed, e.g. a missing txt_video_public leaves id as
        // R.id.txt_video_public.
        val cardLeave = ViewLookup.findView(R.id.card_leave, view) as MaterialCardView?
        if (cardLeave != null) {
            id = R.id.txt_age_restricted
            val txtAgeRestricted = ViewLookup.findView(R.id.txt_age_restricted, view) as TextView?
            if (txtAgeRestricted != null) {
                id = R.id.txt_campaign_policy
                val txtCampaignPolicy = ViewLookup.findView(R.id.txt_campaign_policy, view) as TextView?
                if (txtCampaignPolicy != null) {
                    id = R.id.txt_video_embedded
                    val txtVideoEmbedded = ViewLookup.findView(R.id.txt_video_embedded, view) as TextView?
                    if (txtVideoEmbedded != null) {
                        id = R.id.txt_video_playable
                        val txtVideoPlayable = ViewLookup.findView(R.id.txt_video_playable, view) as TextView?
                        if (txtVideoPlayable != null) {
                            id = R.id.txt_video_public
                            val txtVideoPublic = ViewLookup.findView(R.id.txt_video_public, view) as TextView?
                            if (txtVideoPublic != null) {
                                id = R.id.txt_video_removed
                                val txtVideoRemoved = ViewLookup.findView(R.id.txt_video_removed, view) as TextView?
                                if (txtVideoRemoved != null) {
                                    // The layout root must be a MaterialCardView or this cast
                                    // throws ClassCastException.
                                    val root = view as MaterialCardView
                                    binding = DialogCampaignCreatePolicyBinding(
                                        root,
                                        cardLeave,
                                        txtAgeRestricted,
                                        txtCampaignPolicy,
                                        txtVideoEmbedded,
                                        txtVideoPlayable,
                                        txtVideoPublic,
                                        txtVideoRemoved
                                    )
                                    return root
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the message names that view's resource.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // deleted and notEmbed each mark two rows, the other listed cases mark one, and any
            // other value marks none.
            when (policy) {
                CampaignPolicy.notPlayableEmbediable -> {
                    (binding!!.txtVideoPlayable).setCloseIcon()

                }

                CampaignPolicy.notPlayable -> {
                    (binding!!.txtVideoPlayable).setCloseIcon()
                }

                CampaignPolicy.ageRestricted -> {
                    (binding!!.txtAgeRestricted).setCloseIcon()
                }

                CampaignPolicy.deleted -> {
                    (binding!!.txtVideoRemoved).setCloseIcon()
                    (binding!!.txtVideoPlayable).setCloseIcon()
                }

                CampaignPolicy.notEmbed -> {
                    (binding!!.txtVideoEmbedded).setCloseIcon()
                    (binding!!.txtVideoPlayable).setCloseIcon()
                }
                else -> {}
            }

            // Shares the try with the icons, so a failure while setting an icon also skips this
            // listener.
            binding!!.cardLeave.setOnClickListener(
                ViewClickDispatcher(
                    this,
                    DEFAULT_VALUE
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts ic_close_red in the start (left) slot and clears the other three compound drawables;
     * requireContext throws if the fragment is detached.
     */
    fun TextView.setCloseIcon() {
        this.setCompoundDrawablesWithIntrinsicBounds(
            requireContext().getDrawable(
                R.drawable.ic_close_red
            ), null, null, null
        )

    }
}
