/*
 * Repaints the campaign-type picker on CreateActivity and refills its order summary whenever a
 * CampaignCreateDataContainer arrives. The instance is itself a function, so the caller invokes it
 * with a container, and the container's tag picks one of four branches. Each branch highlights one
 * type tile and dims the other three, shows only that type's layout, and copies counts, duration
 * and coin figures into text views. It also moves the expand arrow and clickability onto that
 * type's number field. The only state it touches is the activity's source field and its view
 * binding, so the binding must be inflated before the first call.
 */
package app.create.callbacks

import android.view.View
import com.velnonor.sub4sub.domain.entities.CampaignCreateDataContainer
import com.velnonor.sub4sub.screens.create.CreateActivity
import com.tubeforces.sub4sub.R
import androidx.core.content.ContextCompat

/**
 * Keeps the activity so it can reach both its binding and its source field. Implementing the
 * function type lets an instance be passed anywhere a (CampaignCreateDataContainer) -> Unit
 * callback is expected.
 */
class CreateTagUpdater(
    private val activity: CreateActivity,
) : (CampaignCreateDataContainer) -> Unit {
    /**
     * Every branch sets all four icons, labels, boxes, layouts and number fields, so the screen
     * ends up the same whatever was selected before. A new branch has to set all of them too, or
     * highlighting and arrows from the previous selection stay on screen.
     */
    override fun invoke(container: CampaignCreateDataContainer) {
        // Assigned before the when, so source takes the tag even when it matches no branch and the
        // views keep their previous look.
        activity.source = container.tag

        // Tags are matched as exact strings. Anything else, such as "Like" or an empty tag, falls
        // through to the else branch, which changes nothing on screen.
        when (container.tag) {
            "like" -> with(activity.binding) {
                // MULTIPLY with white leaves the icon's pixels as drawn, while MULTIPLY with
                // colorDeselect scales each channel down toward that colour. That makes the
                // selected icon appear at full strength and the others dimmed.
                campaignType.likeIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.viewIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.subsIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.commentIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                // Labels follow the icons: white for the selected type and colorDeselect for the
                // other three.
                campaignType.likeLabel.setTextColor(ContextCompat.getColor(activity, R.color.white))
                campaignType.viewLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                campaignType.subsLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                campaignType.commentLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                // The selected tile's box turns colorRed and the other three boxes turn
                // colorWhite. Together with the white icon and label, this is what marks the
                // chosen type.
                campaignType.likeBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorRed
                    )
                )
                campaignType.viewBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                campaignType.subsBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                campaignType.commentBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                // Only the likes layout stays visible. GONE, rather than INVISIBLE, also removes
                // the hidden layouts from measurement so they take no space.
                likesLayout.visibility = View.VISIBLE
                viewsLayout.visibility = View.GONE
                subsLayout.visibility = View.GONE
                commentLayout.visibility = View.GONE
                // viewNumber receives the like count as well. subsNumber and commentNumber are
                // reset to "0" so no count from an earlier selection stays visible.
                viewNumber.text = container.like
                likeNumber.text = container.like
                subsNumber.text = "0"
                commentNumber.text = "0"
                // Duration and the three coin figures are copied from the container unchanged,
                // with no arithmetic here. Total, discount and net total must therefore already
                // agree when the container is built.
                durationNumber.text = container.time
                totalCoinText.text = container.total
                discountCoinText.text = container.discount
                netTotalCoinText.text = container.netTotal
                // The selected type's number field becomes clickable and gets ic_expand as its
                // right-hand drawable. The left, top and bottom slots are passed as null.
                likeNumber.isClickable = true
                likeNumber.setCompoundDrawablesWithIntrinsicBounds(
                    null, null, ContextCompat.getDrawable(activity, R.drawable.ic_expand), null
                )
                // Passing resource id 0 for all four slots clears any drawable. This removes an
                // arrow that an earlier selection may have put on this field.
                viewNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                viewNumber.isClickable = false
                subsNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                subsNumber.isClickable = false
                commentNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                commentNumber.isClickable = false
            }
            "view" -> with(activity.binding) {
                // Same layout of steps as the like branch, with view as the highlighted tile.
                campaignType.viewIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.likeIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.subsIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.commentIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )

                // The view label turns white and the other three labels are dimmed.
                campaignType.viewLabel.setTextColor(ContextCompat.getColor(activity, R.color.white))
                campaignType.likeLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                campaignType.subsLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                campaignType.commentLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                // The view box becomes the red one and the rest go white.
                campaignType.viewBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorRed
                    )
                )
                campaignType.likeBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                campaignType.subsBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                campaignType.commentBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )

                // Only the views layout is shown. The other three collapse with GONE.
                viewsLayout.visibility = View.VISIBLE
                likesLayout.visibility = View.GONE
                subsLayout.visibility = View.GONE
                commentLayout.visibility = View.GONE
                // Only the view count comes from the container. The like, subscriber and comment
                // fields are forced to "0".
                viewNumber.text = container.view
                likeNumber.text = "0"
                subsNumber.text = "0"
                commentNumber.text = "0"
                durationNumber.text = container.time

                // Coin figures are copied verbatim, just as in the other branches.
                totalCoinText.text = container.total
                discountCoinText.text = container.discount
                netTotalCoinText.text = container.netTotal

                // The arrow and clickability move to viewNumber. The other three number fields are
                // cleared and made unclickable.
                viewNumber.isClickable = true
                viewNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.ic_expand), null)
                likeNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                likeNumber.isClickable = false
                subsNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                subsNumber.isClickable = false
                commentNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                commentNumber.isClickable = false
            }
            "subscribe" -> with(activity.binding) {
                // Subscribe selection: the subscriber tile gets the white icon, white label and
                // red box.
                campaignType.subsIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.likeIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.viewIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.commentIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )

                // The subscriber label turns white and the other labels are dimmed.
                campaignType.subsLabel.setTextColor(ContextCompat.getColor(activity, R.color.white))
                campaignType.likeLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                campaignType.viewLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                campaignType.commentLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )

                // The subscriber box goes red and the rest go white.
                campaignType.subsBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorRed
                    )
                )
                campaignType.likeBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                campaignType.viewBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                campaignType.commentBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )

                // Only the subscriber layout is shown.
                subsLayout.visibility = View.VISIBLE
                likesLayout.visibility = View.GONE
                viewsLayout.visibility = View.GONE
                commentLayout.visibility = View.GONE
                // The subscriber count fills both subsNumber and viewNumber. Like and comment
                // fields read "0".
                subsNumber.text = container.subs
                likeNumber.text = "0"
                viewNumber.text = container.subs
                commentNumber.text = "0"
                durationNumber.text = container.time

                // Coin figures are copied from the container unchanged.
                totalCoinText.text = container.total
                discountCoinText.text = container.discount
                netTotalCoinText.text = container.netTotal

                // subsNumber gets the expand arrow and is the only clickable number field.
                subsNumber.isClickable = true
                subsNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.ic_expand), null)
                likeNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                likeNumber.isClickable = false
                viewNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                viewNumber.isClickable = false
                commentNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                commentNumber.isClickable = false
            }
            "comment" -> with(activity.binding) {
                // Unlike the other branches, the selected comment icon uses SRC_IN rather than
                // MULTIPLY. SRC_IN paints every visible pixel of the icon solid white and keeps
                // only its alpha shape. When another tag is chosen later, commentIcon gets
                // MULTIPLY with colorDeselect, which replaces this filter.
                campaignType.commentIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    ), android.graphics.PorterDuff.Mode.SRC_IN
                )
                // The other three icons are dimmed with MULTIPLY exactly as in the other branches.
                campaignType.likeIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.subsIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )
                campaignType.viewIcon.setColorFilter(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    ), android.graphics.PorterDuff.Mode.MULTIPLY
                )

                // The comment label turns white and the other three labels take colorDeselect.
                campaignType.commentLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.white
                    )
                )
                campaignType.likeLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                campaignType.subsLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )
                campaignType.viewLabel.setTextColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorDeselect
                    )
                )

                // The comment box goes red and the other three go white.
                campaignType.commentBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorRed
                    )
                )
                campaignType.likeBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                campaignType.subsBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )
                campaignType.viewBox.setBackgroundColor(
                    ContextCompat.getColor(
                        activity,
                        R.color.colorWhite
                    )
                )

                // Only the comment layout is shown. The likes, subscriber and views layouts
                // collapse.
                commentLayout.visibility = View.VISIBLE
                likesLayout.visibility = View.GONE
                subsLayout.visibility = View.GONE
                viewsLayout.visibility = View.GONE
                // The comment count fills both commentNumber and viewNumber. Like and subscriber
                // fields are reset to "0".
                commentNumber.text = container.comment
                likeNumber.text = "0"
                subsNumber.text = "0"
                viewNumber.text = container.comment
                // Duration comes straight from the container, as in every branch.
                durationNumber.text = container.time

                // Total, discount and net total are shown as given, with no recalculation.
                totalCoinText.text = container.total
                discountCoinText.text = container.discount
                netTotalCoinText.text = container.netTotal

                // commentNumber gets the arrow and is the only clickable number field.
                commentNumber.isClickable = true
                commentNumber.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(activity, R.drawable.ic_expand), null)
                // The arrows are cleared from the other three fields so only one expand affordance
                // is ever visible.
                likeNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                likeNumber.isClickable = false
                subsNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                subsNumber.isClickable = false
                viewNumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                viewNumber.isClickable = false
            }
            else -> Unit
        }
    }
}
