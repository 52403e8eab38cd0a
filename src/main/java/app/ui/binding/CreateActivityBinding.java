/*
 * Inflates the activity_create layout and gathers its widgets into one object of final fields, so
 * the screen can reach each widget without repeated lookups. The static inflate method checks each
 * required id in alphabetical order under the detached root. Along the way it builds the nested
 * CampaignTypeBinding, ToolbarTitleBinding, ContentWarningBinding and VideoInfoBinding from their
 * subtrees, then hands everything to the positional constructor. The first absent view ends the
 * walk with a NullPointerException that names its resource id, and a view of the wrong class ends
 * it with a ClassCastException from the cast. The constructor only stores its arguments and checks
 * none of them.
 */
package app.ui.binding;

import util.ViewFinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.tubeforces.sub4sub.R;

import toolbar.ToolbarTitleBinding;
import warning.ContentWarningBinding;

/**
 * Every field is final and set once by the constructor, so an instance is a fixed snapshot of one
 * inflated tree; a second inflate call yields a separate tree and a separate binding.
 */
public final class CreateActivityBinding {
  /**
   * Wraps the twelve body, icon and text views found inside the campaign_type card.
   */
  public final CampaignTypeBinding campaignType;
  /**
   * Built by ContentWarningBinding.bind from the content_warning subtree.
   */
  public final ContentWarningBinding warningContent;
  /**
   * When the binding comes from inflate, this holds the same CoordinatorLayout object as rootView,
   * because the root is passed in both positions.
   */
  public final CoordinatorLayout coordinatorLayout;
  /**
   * The inflated root of activity_create; inflate does not attach it, so this is the view the
   * caller must place in a parent.
   */
  public final CoordinatorLayout rootView;
  /**
   * Taken from flex_purchase.
   */
  public final FlexboxLayout purchaseLayout;
  /**
   * The layout_* containers map one to one: layout_comment, layout_likes, layout_net_total,
   * layout_subs, layout_views and layout_vip_discount fill the six fields starting here, in that
   * order.
   */
  public final LinearLayout commentLayout;
  public final LinearLayout likesLayout;
  public final LinearLayout netTotalLayout;
  public final LinearLayout subsLayout;
  public final LinearLayout viewsLayout;
  public final LinearLayout vipDiscountLayout;
  /**
   * Taken from vip_view, which is separate from vipButton, the btn_vip card.
   */
  public final LinearLayout vipView;
  public final MaterialButton createButton;
  public final MaterialCardView vipButton;
  /**
   * The *_number_picker ids are cast to TextView, so the comment, duration, like, subs and view
   * counts are text widgets, not NumberPicker controls.
   */
  public final TextView commentNumber;
  public final TextView discountCoinText;
  /**
   * discountText, discountCoinText, netTotalCoinText and totalCoinText come from text_discount,
   * text_discount_coin, text_net_total_coin and text_total_coin.
   */
  public final TextView discountText;
  public final TextView durationNumber;
  public final TextView likeNumber;
  public final TextView netTotalCoinText;
  public final TextView subsNumber;
  public final TextView totalCoinText;
  public final TextView viewNumber;
  /**
   * Built from content_toolbar, which must itself be a MaterialToolbar, together with its
   * text_user_coins child.
   */
  public final ToolbarTitleBinding toolbarContent;
  /**
   * Built from the thumbnail, channel name and title views inside the video_info card.
   */
  public final VideoInfoBinding videoInfo;
  /**
   * Taken from youtube_player_view.
   */
  public final YouTubePlayerView youtubePlayerView;

  /**
   * Arguments are matched by position, not by name. Nine of them are TextView and seven are
   * LinearLayout, so a swapped pair compiles and quietly binds the wrong widget. No argument is
   * checked, so a null goes straight into its field.
   */
  public CreateActivityBinding(
      CoordinatorLayout rootViewValue,
      MaterialButton createButtonValue,
      MaterialCardView vipButtonValue,
      CampaignTypeBinding campaignTypeValue,
      TextView commentNumberValue,
      ToolbarTitleBinding toolbarContent,
      ContentWarningBinding warningContentValue,
      TextView durationNumberValue,
      FlexboxLayout purchaseLayoutValue,
      LinearLayout commentLayoutValue,
      LinearLayout likesLayoutValue,
      LinearLayout netTotalLayoutValue,
      LinearLayout subsLayoutValue,
      LinearLayout viewsLayoutValue,
      LinearLayout vipDiscountLayoutValue,
      TextView likeNumberValue,
      CoordinatorLayout coordinatorLayoutValue,
      TextView subsNumberValue,
      TextView discountTextValue,
      TextView discountCoinTextValue,
      TextView netTotalCoinTextValue,
      TextView totalCoinTextValue,
      VideoInfoBinding videoInfoValue,
      TextView viewNumberValue,
      LinearLayout vipViewValue,
      YouTubePlayerView youtubePlayerViewValue
  ) {
    // Assignments follow parameter order rather than field declaration order; the first argument
    // goes to rootView and the seventeenth to coordinatorLayout.
    this.rootView = rootViewValue;
    this.createButton = createButtonValue;
    this.vipButton = vipButtonValue;
    this.campaignType = campaignTypeValue;
    this.commentNumber = commentNumberValue;
    // The parameter has the same name as the field, so the this. prefix is what makes the value
    // reach the field instead of reassigning the parameter.
    this.toolbarContent = toolbarContent;
    this.warningContent = warningContentValue;
    this.durationNumber = durationNumberValue;
    this.purchaseLayout = purchaseLayoutValue;
    this.commentLayout = commentLayoutValue;
    this.likesLayout = likesLayoutValue;
    this.netTotalLayout = netTotalLayoutValue;
    this.subsLayout = subsLayoutValue;
    this.viewsLayout = viewsLayoutValue;
    this.vipDiscountLayout = vipDiscountLayoutValue;
    this.likeNumber = likeNumberValue;
    this.coordinatorLayout = coordinatorLayoutValue;
    this.subsNumber = subsNumberValue;
    this.discountText = discountTextValue;
    this.discountCoinText = discountCoinTextValue;
    this.netTotalCoinText = netTotalCoinTextValue;
    this.totalCoinText = totalCoinTextValue;
    this.videoInfo = videoInfoValue;
    this.viewNumber = viewNumberValue;
    this.vipView = vipViewValue;
    this.youtubePlayerView = youtubePlayerViewValue;
  }

  /**
   * Each id is checked in turn: first under the root, then inside the campaign_type card, then
   * under the root again, then inside the video_info card, then under the root once more. The
   * first id that is not found decides which message is thrown. The method returns only when every
   * lookup succeeds.
   */
  public static CreateActivityBinding inflate(
      LayoutInflater inflater
  ) {
    // A null parent with attachToRoot false returns a detached tree; with no parent, the root's
    // layout_* attributes have nothing to apply to, so the caller decides where the tree goes.
    View rootView = inflater.inflate(R.layout.activity_create, null, false);
    // The lookup result is cast before the null check. A null passes the cast, while a view of
    // another class throws ClassCastException here instead of the missing-view message; the same
    // holds for every cast lookup below.
    Barrier barrier = (Barrier) ViewFinder.findChildViewById(R.id.barrier, rootView);
    // id always names the view whose check comes next, so whichever if fails leaves it pointing at
    // that view for the final throw. Setting it after this lookup is harmless because nothing can
    // fail in between.
    int id = R.id.barrier;
    // The labeled block lets failures in root-level lookups made after a card was bound jump with
    // break past the card-specific throws, straight to the final throw.
    missingId:
    {
      if (barrier != null) {
        id = R.id.btn_create;
        MaterialButton btnCreate = (MaterialButton) ViewFinder.findChildViewById(R.id.btn_create, rootView);
        if (btnCreate != null) {
          id = R.id.btn_vip;
          MaterialCardView btnVip = (MaterialCardView) ViewFinder.findChildViewById(R.id.btn_vip, rootView);
          if (btnVip != null) {
            id = R.id.campaign_type;
            // Kept as a plain View because its children are verified first; the cast to
            // MaterialCardView comes only after all twelve are found.
            View campaignType = ViewFinder.findChildViewById(R.id.campaign_type, rootView);
            if (campaignType != null) {
              // Missing views inside the campaign type card are reported by this id
              int campaignId = R.id.body_comment;
              // Searched under campaignType rather than rootView, so these ids only match inside
              // the card.
              LinearLayout bodyComment = (LinearLayout) ViewFinder.findChildViewById(R.id.body_comment, campaignType);
              if (bodyComment != null) {
                campaignId = R.id.body_like;
                LinearLayout bodyLike = (LinearLayout) ViewFinder.findChildViewById(R.id.body_like, campaignType);
                if (bodyLike != null) {
                  campaignId = R.id.body_subs;
                  LinearLayout bodySubs = (LinearLayout) ViewFinder.findChildViewById(R.id.body_subs, campaignType);
                  if (bodySubs != null) {
                    campaignId = R.id.body_view;
                    LinearLayout bodyView = (LinearLayout) ViewFinder.findChildViewById(R.id.body_view, campaignType);
                    if (bodyView != null) {
                      campaignId = R.id.icon_comment;
                      ImageView iconComment = (ImageView) ViewFinder.findChildViewById(R.id.icon_comment, campaignType);
                      if (iconComment != null) {
                        campaignId = R.id.icon_like;
                        ImageView iconLike = (ImageView) ViewFinder.findChildViewById(R.id.icon_like, campaignType);
                        if (iconLike != null) {
                          campaignId = R.id.icon_subs;
                          ImageView iconSubs = (ImageView) ViewFinder.findChildViewById(R.id.icon_subs, campaignType);
                          if (iconSubs != null) {
                            campaignId = R.id.icon_view;
                            ImageView iconView = (ImageView) ViewFinder.findChildViewById(R.id.icon_view, campaignType);
                            if (iconView != null) {
                              campaignId = R.id.text_comment;
                              TextView textComment = (TextView) ViewFinder.findChildViewById(R.id.text_comment, campaignType);
                              if (textComment != null) {
                                campaignId = R.id.text_like;
                                TextView textLike = (TextView) ViewFinder.findChildViewById(R.id.text_like, campaignType);
                                if (textLike != null) {
                                  campaignId = R.id.text_subs;
                                  TextView textSubs = (TextView) ViewFinder.findChildViewById(R.id.text_subs, campaignType);
                                  if (textSubs != null) {
                                    campaignId = R.id.text_view;
                                    TextView textView = (TextView) ViewFinder.findChildViewById(R.id.text_view, campaignType);
                                    if (textView != null) {
                                      // The card root must be a MaterialCardView
                                      MaterialCardView campaignTypeCard = (MaterialCardView) campaignType;
                                      // The views go in body, icon, text groups, each ordered
                                      // comment, like, subs, view; every group shares one type, so
                                      // a reordering within a group would still compile.
                                      CampaignTypeBinding campaignTypeBinding =
                                          new CampaignTypeBinding(bodyComment,
                                              bodyLike,
                                              bodySubs,
                                              bodyView,
                                              iconComment,
                                              iconLike,
                                              iconSubs,
                                              iconView,
                                              textComment,
                                              textLike,
                                              textSubs,
                                              textView
                                              );
                                      // From here, failures are reported through id again, because
                                      // the lookups are back under rootView.
                                      id = R.id.comment_number_picker;
                                      TextView commentNumberPicker = (TextView) ViewFinder.findChildViewById(R.id.comment_number_picker, rootView);
                                      if (commentNumberPicker != null) {
                                        id = R.id.content_toolbar;
                                        View contentToolbar = ViewFinder.findChildViewById(R.id.content_toolbar, rootView);
                                        if (contentToolbar != null) {
                                          // text_user_coins is searched only inside the toolbar
                                          // and has no tracking variable; if it is absent, the
                                          // code throws at once using the toolbar's resources
                                          // instead of falling through to the shared throw.
                                          TextView textUserCoins = (TextView) ViewFinder.findChildViewById(R.id.text_user_coins, contentToolbar);
                                          if (textUserCoins == null) {
                                            throw new NullPointerException("Missing required view with ID: ".concat(contentToolbar.getResources().getResourceName(R.id.text_user_coins)));
                                          }
                                          // The toolbar is cast only after its child is confirmed,
                                          // so an absent child is reported before a wrong toolbar
                                          // type.
                                          MaterialToolbar toolbar = (MaterialToolbar) contentToolbar;
                                          // The same toolbar object fills both the first and the
                                          // third constructor argument.
                                          ToolbarTitleBinding toolbarContent =
                                              new ToolbarTitleBinding(
                                                  toolbar,
                                                  textUserCoins, toolbar);
                                          id = R.id.content_warning;
                                          View contentWarning = ViewFinder.findChildViewById(R.id.content_warning, rootView);
                                          if (contentWarning != null) {
                                            // Bound as soon as the subtree is found, before the
                                            // remaining root-level ids are checked, so any
                                            // exception from bind surfaces ahead of later
                                            // missing-view errors.
                                            ContentWarningBinding warning =
                                                    ContentWarningBinding.bind(contentWarning);
                                            id = R.id.duration_number_picker;
                                            TextView durationNumberPicker = (TextView) ViewFinder.findChildViewById(R.id.duration_number_picker, rootView);
                                            if (durationNumberPicker != null) {
                                              id = R.id.flex_purchase;
                                              FlexboxLayout flexPurchase = (FlexboxLayout) ViewFinder.findChildViewById(R.id.flex_purchase, rootView);
                                              if (flexPurchase != null) {
                                                id = R.id.layout_comment;
                                                LinearLayout layoutComment = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_comment, rootView);
                                                if (layoutComment != null) {
                                                  id = R.id.layout_duration;
                                                  // layout_duration must be present, yet layoutDuration
                                                  // is never passed to the constructor.
                                                  LinearLayout layoutDuration = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_duration, rootView);
                                                  if (layoutDuration != null) {
                                                    id = R.id.layout_likes;
                                                    LinearLayout layoutLikes = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_likes, rootView);
                                                    if (layoutLikes != null) {
                                                      id = R.id.layout_net_total;
                                                      LinearLayout layoutNetTotal = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_net_total, rootView);
                                                      if (layoutNetTotal != null) {
                                                        id = R.id.layout_subs;
                                                        LinearLayout layoutSubs = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_subs, rootView);
                                                        if (layoutSubs != null) {
                                                          id = R.id.layout_total;
                                                          LinearLayout layoutTotal = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_total, rootView);
                                                          if (layoutTotal != null) {
                                                            id = R.id.layout_views;
                                                            LinearLayout layoutViews = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_views, rootView);
                                                            if (layoutViews != null) {
                                                              id = R.id.layout_vip_discount;
                                                              LinearLayout layoutVipDiscount = (LinearLayout) ViewFinder.findChildViewById(R.id.layout_vip_discount, rootView);
                                                              if (layoutVipDiscount != null) {
                                                                id = R.id.like_number_picker;
                                                                TextView likeNumberPicker = (TextView) ViewFinder.findChildViewById(R.id.like_number_picker, rootView);
                                                                if (likeNumberPicker != null) {
                                                                  // The inflated root must be a CoordinatorLayout;
                                                                  // this cast runs only after every id up to
                                                                  // like_number_picker has been found, so a wrong root
                                                                  // type is detected late.
                                                                  CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;
                                                                  id = R.id.subs_number_picker;
                                                                  TextView subsNumberPicker = (TextView) ViewFinder.findChildViewById(R.id.subs_number_picker, rootView);
                                                                  if (subsNumberPicker != null) {
                                                                    // text2, text_comment_campaign, text_like_campaign,
                                                                    // text_subs_campaign and text_view_campaign must all
                                                                    // exist for inflate to return.
                                                                    id = R.id.text2;
                                                                    TextView text2 = (TextView) ViewFinder.findChildViewById(R.id.text2, rootView);
                                                                    if (text2 != null) {
                                                                      id = R.id.text_comment_campaign;
                                                                      TextView textCommentCampaign = (TextView) ViewFinder.findChildViewById(R.id.text_comment_campaign, rootView);
                                                                      if (textCommentCampaign != null) {
                                                                        id = R.id.text_discount;
                                                                        TextView textDiscount = (TextView) ViewFinder.findChildViewById(R.id.text_discount, rootView);
                                                                        if (textDiscount != null) {
                                                                          id = R.id.text_discount_coin;
                                                                          TextView textDiscountCoin = (TextView) ViewFinder.findChildViewById(R.id.text_discount_coin, rootView);
                                                                          if (textDiscountCoin != null) {
                                                                            id = R.id.text_like_campaign;
                                                                            TextView textLikeCampaign = (TextView) ViewFinder.findChildViewById(R.id.text_like_campaign, rootView);
                                                                            if (textLikeCampaign != null) {
                                                                              id = R.id.text_net_total_coin;
                                                                              TextView textNetTotalCoin = (TextView) ViewFinder.findChildViewById(R.id.text_net_total_coin, rootView);
                                                                              if (textNetTotalCoin != null) {
                                                                                id = R.id.text_subs_campaign;
                                                                                TextView textSubsCampaign = (TextView) ViewFinder.findChildViewById(R.id.text_subs_campaign, rootView);
                                                                                if (textSubsCampaign != null) {
                                                                                  id = R.id.text_total_coin;
                                                                                  TextView textTotalCoin = (TextView) ViewFinder.findChildViewById(R.id.text_total_coin, rootView);
                                                                                  if (textTotalCoin != null) {
                                                                                    id = R.id.text_view_campaign;
                                                                                    TextView textViewCampaign = (TextView) ViewFinder.findChildViewById(R.id.text_view_campaign, rootView);
                                                                                    if (textViewCampaign != null) {
                                                                                      id = R.id.video_info;
                                                                                      // Fetched as a plain View and cast to
                                                                                      // MaterialCardView only after its four children are
                                                                                      // found, the same way as the campaign card.
                                                                                      View videoInfo = ViewFinder.findChildViewById(R.id.video_info, rootView);
                                                                                      if (videoInfo != null) {
                                                                                        // Missing views inside the video info card are reported by this id
                                                                                        int videoInfoId = R.id.card_image;
                                                                                        // These four lookups search under videoInfo, and a
                                                                                        // failure among them is reported through
                                                                                        // videoInfoId.
                                                                                        MaterialCardView cardImage = (MaterialCardView) ViewFinder.findChildViewById(R.id.card_image, videoInfo);
                                                                                        if (cardImage != null) {
                                                                                          videoInfoId = R.id.image_channel_thumbnail;
                                                                                          ImageView imageChannelThumbnail = (ImageView) ViewFinder.findChildViewById(R.id.image_channel_thumbnail, videoInfo);
                                                                                          if (imageChannelThumbnail != null) {
                                                                                            videoInfoId = R.id.text_channel_name;
                                                                                            TextView textChannelName  = (TextView) ViewFinder.findChildViewById(R.id.text_channel_name, videoInfo);
                                                                                            if (textChannelName != null) {
                                                                                              videoInfoId = R.id.text_video_title;
                                                                                              TextView textVideoTitle = (TextView) ViewFinder.findChildViewById(R.id.text_video_title, videoInfo);
                                                                                              if (textVideoTitle != null) {
                                                                                                // The card root must be a MaterialCardView
                                                                                                MaterialCardView videoInfoCard = (MaterialCardView) videoInfo;
                                                                                                // Receives the thumbnail, channel name and title in
                                                                                                // that order; the last two are both TextView, so
                                                                                                // swapping them would still compile.
                                                                                                VideoInfoBinding videoInfoBinding =
                                                                                                        new VideoInfoBinding(
                                                                                                                imageChannelThumbnail,
                                                                                                                textChannelName, textVideoTitle);
                                                                                                // Reporting switches back to id for the last three
                                                                                                // root-level views.
                                                                                                id = R.id.view_number_picker;
                                                                                                TextView viewNumberPicker = (TextView) ViewFinder.findChildViewById(R.id.view_number_picker, rootView);
                                                                                                if (viewNumberPicker != null) {
                                                                                                  id = R.id.vip_view;
                                                                                                  LinearLayout vipView = (LinearLayout) ViewFinder.findChildViewById(R.id.vip_view, rootView);
                                                                                                  if (vipView != null) {
                                                                                                    id = R.id.youtube_player_view;
                                                                                                    YouTubePlayerView youtubePlayerView = (YouTubePlayerView) ViewFinder.findChildViewById(R.id.youtube_player_view, rootView);
                                                                                                    if (youtubePlayerView != null) {

                                                                                                      // Mapping is by position only. For example,
                                                                                                      // layoutLikes (layout_likes) goes to likesLayout
                                                                                                      // and layoutViews (layout_views) goes to
                                                                                                      // viewsLayout, while layoutDuration and layoutTotal
                                                                                                      // are skipped.
                                                                                                      return new CreateActivityBinding(coordinatorLayout,
                                                                                                              btnCreate,
                                                                                                              btnVip,
                                                                                                              campaignTypeBinding,
                                                                                                              commentNumberPicker,
                                                                                                              toolbarContent,
                                                                                                              warning,
                                                                                                              durationNumberPicker,
                                                                                                              flexPurchase,
                                                                                                              layoutComment,
                                                                                                              layoutLikes,
                                                                                                              layoutNetTotal,
                                                                                                              layoutSubs,
                                                                                                              layoutViews,
                                                                                                              layoutVipDiscount,
                                                                                                              likeNumberPicker,
                                                                                                              coordinatorLayout,
                                                                                                              subsNumberPicker,
                                                                                                              textDiscount,
                                                                                                              textDiscountCoin,
                                                                                                              textNetTotalCoin,
                                                                                                              textTotalCoin,
                                                                                                              videoInfoBinding,
                                                                                                              viewNumberPicker,
                                                                                                              vipView,
                                                                                                              youtubePlayerView
                                                                                                      );
                                                                                                    }
                                                                                                  }
                                                                                                }
                                                                                                // Reached when view_number_picker, vip_view or
                                                                                                // youtube_player_view is absent. Without this break,
                                                                                                // control would fall to the video-info throw below
                                                                                                // and name text_video_title. With it, control leaves
                                                                                                // the labeled block and the final throw names the
                                                                                                // real id, for example vip_view.
                                                                                                break missingId;
                                                                                              }
                                                                                            }
                                                                                          }
                                                                                        }
                                                                                        // Reached only when one of the four video_info
                                                                                        // children is absent; the name is resolved through
                                                                                        // the card's resources from videoInfoId, for example
                                                                                        // text_channel_name when that TextView is not found.
                                                                                        throw new NullPointerException("Missing required view with ID: ".concat(videoInfo.getResources().getResourceName(videoInfoId)));
                                                                                      }
                                                                                    }
                                                                                  }
                                                                                }
                                                                              }
                                                                            }
                                                                          }
                                                                        }
                                                                      }
                                                                    }
                                                                  }
                                                                }
                                                              }
                                                            }
                                                          }
                                                        }
                                                      }
                                                    }
                                                  }
                                                }
                                              }
                                            }
                                          }
                                        }
                                      }
                                      // Reached when a root-level lookup from
                                      // comment_number_picker through video_info fails after the
                                      // campaign card is bound. Breaking out skips the campaign
                                      // throw, which would otherwise name text_view; for example,
                                      // an absent flex_purchase leaves id at flex_purchase and the
                                      // final throw names it.
                                      break missingId;
                                    }
                                  }
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
              // Reached only when one of the twelve campaign card children is absent; campaignId
              // then holds that child's id, for example icon_like when the body views are found
              // but that ImageView is not.
              throw new NullPointerException("Missing required view with ID: ".concat(campaignType.getResources().getResourceName(campaignId)));
            }
          }
        }
      }
    }
    // Shared throw for every root-level miss; getResourceName turns the int id into its full
    // package:type/entry name. If barrier is absent, nothing else runs and id still holds barrier.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
