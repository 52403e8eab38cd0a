/*
 * Shows the user's campaign list and turns list and dialog actions into view model calls.
 * onCreateView builds FragmentCampaignBinding by hand from the inflated layout. onViewCreated then
 * wires click, refresh and empty-state listeners and subscribes to the view model's LiveData.
 * Pause, resume and refund clicks become multipart form bodies sent through updateCampaignState.
 * Report and delete go through confirmation dialogs that call back into this fragment, and
 * recreate first checks the user's daily limit and coin balance from the activity-scoped
 * MainViewModel. The binding exists only between onCreateView and onDestroyView, and the adapter
 * listener only between onStart and onDestroyView.
 */
package com.velnonor.sub4sub.screens.campaign

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.analytics.AnalyticsUtil
import app.campaign.adapter.CampaignAdapter
import app.campaign.handlers.BaseFragment
import app.campaign.handlers.BooleanEventPoster
import app.campaign.handlers.CampaignRecreateDialogListener
import app.campaign.handlers.CampaignListHandler
import app.campaign.handlers.CampaignListObserver
import app.campaign.handlers.LoadingVisibilityToggler
import app.campaign.handlers.RefreshResultHandler
import app.campaign.handlers.ReloadTrigger
import app.campaign.handlers.ResultStateHandler
import app.campaign.handlers.ResultStateObserver
import app.campaign.handlers.deleteCampaign
import app.campaign.handlers.sendCampaignReport
import app.campaign.handlers.UnitEventPoster
import app.clicklisteners.ScreenClickListener
import app.data.EventObserver
import app.dialog.BaseDialogFragment
import app.dialog.CampaignErrorDialog
import app.dialog.MessageAlertDialog
import app.dialog.MessageDialogFragment
import app.dialog.MultiActionClickListener2
import app.prefs.SharedPrefs
import app.storage.CampaignRefreshListener
import app.ui.binding.LayoutNoContentBinding
import app.ui.binding.FragmentCampaignBinding
import app.ui.showToast
import androidx.viewbinding.ViewBindings
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.velnonor.sub4sub.data.remote.dto.response.CampaignItem
import com.velnonor.sub4sub.data.remote.dto.response.User
import com.velnonor.sub4sub.screens.details.DetailsActivity
import com.velnonor.sub4sub.screens.main.MainViewModel
import com.tubeforces.sub4sub.R
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MultipartBody

/**
 * Serves as the adapter's listener and as the callback target for both the report dialog and the
 * delete dialog, so every row action and confirmation ends up in the methods below.
 */
class CampaignFragment : BaseFragment(),
    CampaignAdapter.Listener,
    BaseDialogFragment.CampaignActionListener,
    BaseDialogFragment.CampaignListener {

    // =========================
    // View binding
    // =========================
    var binding: FragmentCampaignBinding? = null

    // =========================
    // DI (field injection)
    // =========================
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject lateinit var analyticsUtil: AnalyticsUtil
    @Inject lateinit var defaultSharedPref: SharedPrefs
    /**
     * The adapter is injected rather than created with the view, so it is not tied to the view's
     * lifetime; that is why its listener is set in onStart and cleared in onDestroyView.
     */
    @Inject lateinit var campaignAdapter: CampaignAdapter

    // Fragment-scoped view model
    val viewModel by viewModels<CampaignViewModel>()

    // Activity-scoped view model
    val mainViewModel by activityViewModels<MainViewModel>()

    // =========================
    // Fragment lifecycle
    // =========================
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with attachToRoot false; the fragment manager attaches the returned root to the
        // container itself.
        val root: View = inflater.inflate(R.layout.fragment_campaign, container, false)

        // missingId always holds the id of the last view looked up, so if any lookup returns null
        // the exception below names exactly that view.
        var missingId = R.id.btn_fab
        // Each lookup runs only if the previous view was found, so control reaches the binding
        // constructor only when all seven required views exist.
        val fab = ViewBindings.findChildViewById<FloatingActionButton>(root, missingId)
        if (fab != null) {

            missingId = R.id.campaign_recycler_view
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, missingId)
            if (recyclerView != null) {

                // The four guidelines are only checked for presence; they are not passed into
                // FragmentCampaignBinding.
                missingId = R.id.guideline_bottom
                val guidelineBottom = ViewBindings.findChildViewById<Guideline>(root, missingId)
                if (guidelineBottom != null) {

                    missingId = R.id.guideline_end
                    val guidelineEnd = ViewBindings.findChildViewById<Guideline>(root, missingId)
                    if (guidelineEnd != null) {

                        missingId = R.id.guideline_start
                        val guidelineStart = ViewBindings.findChildViewById<Guideline>(root, missingId)
                        if (guidelineStart != null) {

                            missingId = R.id.guideline_top
                            val guidelineTop = ViewBindings.findChildViewById<Guideline>(root, missingId)
                            if (guidelineTop != null) {

                                missingId = R.id.layout_no_content
                                val noContent = ViewBindings.findChildViewById<View>(root, missingId)
                                if (noContent != null) {
                                    // The empty-state layout gets its own nested binding so its
                                    // root can be given a click listener later.
                                    val noContentBinding: LayoutNoContentBinding = LayoutNoContentBinding.bind(noContent)

                                    missingId = R.id.refresh
                                    val refresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, missingId)
                                    if (refresh != null) {
                                        // The cast requires the layout's root to be a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException here.
                                        binding = FragmentCampaignBinding(
                                            root as ConstraintLayout,
                                            fab,
                                            recyclerView,
                                            noContentBinding,
                                            refresh
                                        )
                                        return root
                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        // getResourceName returns the qualified form such as package:id/refresh, which makes the
        // thrown message identify the missing view.
        val name: String = root.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + name)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the listener stops adapter callbacks from reaching a fragment that has no view;
        // after this, binding!! in any method would throw.
        campaignAdapter.listener = null
        binding = null
    }

    /**
     * The listener is reattached on every start, because onDestroyView clears it while the
     * fragment itself can be reused for a new view. So is a delete confirmation that the activity
     * restored after being recreated.
     */
    override fun onStart() {
        super.onStart()
        campaignAdapter.listener = this
        (requireActivity().supportFragmentManager.findFragmentByTag("TAG_DELETE_CONFIRMATION_DIALOG")
            as CampaignErrorDialog?)?.campaignListener = this
    }

    /**
     * Runs after onCreateView returned successfully, so binding is non-null for every binding!! in
     * this method.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics
        analyticsUtil.trackScreen("campaign_fragment")

        // Prefs
        defaultSharedPref.load()

        // FAB
        binding!!.btnFab.setOnClickListener(
            MultiActionClickListener2(
                this, 3
            )
        )

        // RecyclerView
        binding!!.campaignRecyclerView.apply {
            // setHasFixedSize tells the RecyclerView that adapter changes do not alter its own
            // size, so it can skip relayout of the list container.
            adapter = campaignAdapter
            setHasFixedSize(true)
        }

        // Pull to refresh
        binding!!.refresh.setOnRefreshListener(
            CampaignRefreshListener(3, this)
        )

        // Empty state click
        binding!!.layoutNoContent.root.setOnClickListener(
            ScreenClickListener(4, this)
        )

        // Observe ViewModel events
        viewModel.isLoading.observe(
            viewLifecycleOwner,
            EventObserver(BooleanEventPoster(this))
        )
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // registering them again on the next onViewCreated does not stack duplicates.
        viewModel.errorMessage.observe(
            viewLifecycleOwner,
            EventObserver(RefreshResultHandler(this))
        )
        viewModel.unauthorized.observe(
            viewLifecycleOwner,
            EventObserver(UnitEventPoster(this))
        )
        viewModel.showSkeleton.observe(
            viewLifecycleOwner,
            EventObserver(LoadingVisibilityToggler(this))
        )
        // Unlike the other streams, campaigns and campaignResult are observed directly rather than
        // through EventObserver.
        viewModel.campaigns.observe(
            viewLifecycleOwner,
            CampaignListObserver(CampaignListHandler(this), 0)
        )
        viewModel.campaignUpdated.observe(
            viewLifecycleOwner,
            EventObserver(ReloadTrigger(this))
        )
        viewModel.campaignResult.observe(
            viewLifecycleOwner,

            ResultStateObserver(ResultStateHandler(this), 0)
        )
    }

    // =========================
    // Campaign actions (adapter callbacks)
    // =========================

    override fun onRefund(item: CampaignItem) {
        // The form body has two fields: campaign carries the numeric id and type names the action;
        // onResume and onPause build the same body with a different type value.
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("campaign", item.id.toString())
        builder.addFormDataPart("type", "refund")
        val request: MultipartBody = builder.build()

        viewModel.updateCampaignState(request)
    }

    /**
     * This overload takes a CampaignItem and is an adapter callback, not the fragment lifecycle
     * onResume.
     */
    override fun onResume(item: CampaignItem) {
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("campaign", item.id.toString())
        builder.addFormDataPart("type", "resume")
        val request: MultipartBody = builder.build()

        viewModel.updateCampaignState(request)
    }

    override fun onDetails(item: CampaignItem) {
        // The item is serialized to JSON so DetailsActivity can receive the whole campaign as one
        // string extra.
        val gson: Gson = Gson()
        val json: String = gson.toJson(item)

        val context: Context = requireContext()
        try {
            val detailsIntent: Intent = Intent(context, DetailsActivity::class.java)
            detailsIntent.putExtra("campaign_details", json)
            detailsIntent.putExtra("clicked_from_fragment", true)
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an
            // activity.
            detailsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(detailsIntent)
        } catch (e: ActivityNotFoundException) {
            // If no activity can handle the intent, the error is only printed and the tap does
            // nothing visible.
            e.printStackTrace()

        }
    }

    override fun onReport(item: CampaignItem) {
        val reportDialog: MessageAlertDialog = MessageAlertDialog(
            getString(R.string.labelReport),
            getString(R.string.labelReportDesc),
            item
        )
        // With this listener set, confirming the dialog calls onCampaignSelected with the same
        // item.
        reportDialog.campaignActionListener = this
        reportDialog.show(
            requireActivity().supportFragmentManager,
            "TAG_REPORT_CONFIRMATION_DIALOG"
        )
    }

    override fun onRecreate(item: CampaignItem) {
        // A null user or billing profile counts as a limit of 0. For example, campaignLimit 2
        // passes this check, while 0 shows the toast and returns before any cost is computed.
        val limitUser: User? = mainViewModel.userEventLive.value
        var coins: Int = (if (limitUser?.billingProfile != null) limitUser?.billingProfile?.campaignLimit
            ?: 0 else 0)

        if (coins <= 0) {
            requireActivity().showToast(
                "You have crossed your daily campaign limit."
            )
            return
        }

        val balanceUser: User? = mainViewModel.userEventLive.value
        // The same variable is reused to hold the coin balance, which again falls back to 0 when
        // there is no billing profile.
        coins = (if (balanceUser?.billingProfile != null) balanceUser?.billingProfile?.coins ?: 0 else 0)
        // The !! throws if the view model has no use case set. Only the first element of the pair,
        // the cost, is read below.
        val costAndReward: Pair<Long, *> = viewModel.campaignRecreateUseCase!!.calculateCostAndReward(item)

        // For example, a cost of 500 against 300 coins shows the insufficient-coins toast with 500
        // formatted in. The instant-offer product is fetched only if an SKU id has been stored in
        // prefs.
        if (costAndReward.first > coins) {
            val str: String = getString(R.string.msg_insufficient_coins)
            val msg: String = java.lang.String.format(str, costAndReward.first)
            requireActivity().showToast(msg)

            val sku: String? = defaultSharedPref.getString("INSTANT_OFFER_SKU_ID")
            if (sku != null) {
                mainViewModel.fetchProducts(sku)
            }
        } else {
            try {
                // This dialog is shown on childFragmentManager, while the report and delete
                // dialogs go to the activity's fragment manager.
                val recreateDialog: MessageDialogFragment = MessageDialogFragment()
                recreateDialog.title = getString(R.string.title_recreate_campaign)
                recreateDialog.message = getString(R.string.msg_recreate_campaign)

                recreateDialog.positiveBtnText = (getString(R.string.label_ok))
                recreateDialog.negativeBtnText = getString(R.string.label_cancel)
                // The listener keeps both this fragment and the item, so a confirmation can act on
                // the campaign that was tapped.
                recreateDialog.offerActionListener = CampaignRecreateDialogListener(
                    this, item
                )
                recreateDialog.show(childFragmentManager, "TAG_RECREATE_ALERT_DIALOG")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onDelete(item: CampaignItem) {
        val deleteAlertDialog: CampaignErrorDialog = CampaignErrorDialog(
            getString(R.string.remove_campaign_title_text),
            getString(R.string.remove_campaign_details_text),
            item
        )
        // The tag used below is the one onStart looks up to reattach this listener after the
        // activity is recreated.
        deleteAlertDialog.campaignListener = this
        deleteAlertDialog.show(
            requireActivity().supportFragmentManager,
            "TAG_DELETE_CONFIRMATION_DIALOG"
        )
    }

    /**
     * This overload takes a CampaignItem and is an adapter callback, not the fragment lifecycle
     * onPause.
     */
    override fun onPause(item: CampaignItem) {
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("campaign", item.id.toString())
        builder.addFormDataPart("type", "pause")
        val request: MultipartBody = builder.build()

        viewModel.updateCampaignState(request)
    }

    // =========================
    // Dialog callbacks
    // =========================

    override fun onCampaignSelected(dialog: MessageAlertDialog, item: CampaignItem) {

        // Send report
        val model: CampaignViewModel = viewModel
        val campaignId: Int = item.id
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        // The report body sends the campaign id, the fixed category un_flag and the fixed reason
        // user-action.
        builder.addFormDataPart("campaign", campaignId.toString())
        builder.addFormDataPart("category", "un_flag")
        builder.addFormDataPart("reason", "user-action")
        val body: MultipartBody = builder.build()

        // The call runs in viewModelScope, so it lives as long as the view model rather than this
        // fragment's view; sendCampaignReport is the extension imported from the handlers package.
        model.viewModelScope.launch {
            model.sendCampaignReport(body)
        }

    }


    // =========================
    // Dialog callbacks
    // =========================

    override fun onCampaignAction(dialog: CampaignErrorDialog, campaignItem: CampaignItem) {

        // Delete the campaign in the view model's scope
        val model: CampaignViewModel = viewModel
        // As with the report, the delete runs in viewModelScope through the imported
        // deleteCampaign extension, independent of the view's lifetime.
        model.viewModelScope.launch {
            model.deleteCampaign(campaignItem)
        }
    }
}
