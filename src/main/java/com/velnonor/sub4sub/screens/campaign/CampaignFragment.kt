package com.velnonor.sub4sub.screens.campaign

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.annotation.Nullable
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
import app.storage.ResultListener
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

class CampaignFragment : BaseFragment(),
    CampaignAdapter.Listener,
    BaseDialogFragment.CampaignActionListener,
    BaseDialogFragment.CampaignListener {

    companion object {
        const val DEFAULT_STATE = 0
        const val DEFAULT_VALUE = 0
        const val DEFAULT_INDEX = 0
    }

    // =========================
    // View binding
    // =========================
    @Nullable
    var binding: FragmentCampaignBinding? = null

    // =========================
    // DI (field injection)
    // =========================
    @Inject lateinit var firebaseAnalytics: FirebaseAnalytics
    @Inject lateinit var analyticsUtil: AnalyticsUtil
    @Inject lateinit var defaultSharedPref: SharedPrefs
    @Inject lateinit var campaignAdapter: CampaignAdapter

    // Fragment-scoped view model
    val viewModel by viewModels<CampaignViewModel>()

    // Activity-scoped view model
    val mainViewModel by activityViewModels<MainViewModel>()

    // =========================
    // Fragment lifecycle
    // =========================
    @Nullable
    override fun onCreateView(
        @NonNull inflater: LayoutInflater,
        @Nullable container: ViewGroup?,
        @Nullable savedInstanceState: Bundle?
    ): View? {
        val root: View = inflater.inflate(R.layout.fragment_campaign, container, false)

        // i always holds the id of the last view looked up, so if any lookup returns null the
        // exception below names exactly that view.
        var i = R.id.btn_fab
        var _btn: FloatingActionButton? = null
        _btn = ViewBindings.findChildViewById<FloatingActionButton>(root, i)
        if (_btn != null) {

            i = R.id.campaign_recycler_view
            var _rec: RecyclerView? = null
            _rec = ViewBindings.findChildViewById<RecyclerView>(root, i)
            if (_rec != null) {

                // The four guidelines are only checked for presence; they are not passed into
                // FragmentCampaignBinding.
                i = R.id.guideline_bottom
                var _gBott: Guideline? = null
                _gBott = ViewBindings.findChildViewById<Guideline>(root, i)
                if (_gBott != null) {

                    i = R.id.guideline_end
                    var _gEnd: Guideline? = null
                    _gEnd = ViewBindings.findChildViewById<Guideline>(root, i)
                    if (_gEnd != null) {

                        i = R.id.guideline_start
                        var _gStart: Guideline? = null
                        _gStart = ViewBindings.findChildViewById<Guideline>(root, i)
                        if (_gStart != null) {

                            i = R.id.guideline_top
                            var _gTop: Guideline? = null
                            _gTop = ViewBindings.findChildViewById<Guideline>(root, i)
                            if (_gTop != null) {

                                i = R.id.layout_no_content
                                var _no: View? = null
                                _no = ViewBindings.findChildViewById<View>(root, i)
                                if (_no != null) {
                                    val bVi: LayoutNoContentBinding = LayoutNoContentBinding.bind(_no)

                                    i = R.id.refresh
                                    var _ref: SwipeRefreshLayout? = null
                                    _ref = ViewBindings.findChildViewById<SwipeRefreshLayout>(root, i)
                                    if (_ref != null) {
                                        val bInding = FragmentCampaignBinding(
                                            root as ConstraintLayout,
                                            _btn,
                                            _rec,
                                            bVi,
                                            _ref
                                        )
                                        // binding is set only on this success path, so it is
                                        // non-null for the whole view lifetime that follows.
                                        binding = bInding
                                        return root
                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

        // Reached only when a required view is missing from fragment_campaign; inflation fails
        // loudly instead of returning a partial binding.
        val name: String = root.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: " + name)
    }

    /**
     * The injected adapter can outlive this view. Dropping its listener and the binding here keeps
     * the destroyed view and fragment from being held or called back into.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        campaignAdapter?.listener = null
        binding = null
    }

    /**
     * The listener is reattached on every start, because onDestroyView clears it while the
     * fragment itself can be reused for a new view. So is a delete confirmation that the activity
     * restored after being recreated.
     */
    override fun onStart() {
        super.onStart()
        campaignAdapter?.listener = this
        (requireActivity().supportFragmentManager.findFragmentByTag("TAG_DELETE_CONFIRMATION_DIALOG")
            as CampaignErrorDialog?)?.campaignListener = this
    }

    /**
     * binding!! holds here because onCreateView either set binding or threw.
     */
    override fun onViewCreated(@NonNull view: View, @Nullable savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Analytics
        analyticsUtil?.trackScreen("campaign_fragment")

        // Prefs
        defaultSharedPref?.load()

        // FAB
        binding!!.btnFab.setOnClickListener(
            MultiActionClickListener2(
                this, 3
            )
        )

        // RecyclerView
        binding!!.campaignRecyclerView.apply {
            adapter = campaignAdapter
            // The RecyclerView's own size does not depend on its contents, so item changes skip a
            // full relayout.
            setHasFixedSize(true)
        }

        // Pull to refresh
        binding!!.refresh.setOnRefreshListener(
            ResultListener(3, this)
        )

        // Empty state click
        binding!!.layoutNoContent.root.setOnClickListener(
            ScreenClickListener(4, this)
        )

        // Observe ViewModel events
        viewModel?.isLoading?.observe(
            viewLifecycleOwner,
            EventObserver(BooleanEventPoster(this))
        )
        // All observers use viewLifecycleOwner, so they are removed when the view is destroyed and
        // never run after binding is nulled.
        viewModel?.errorMessage?.observe(
            viewLifecycleOwner,
            EventObserver(RefreshResultHandler(this))
        )
        viewModel?.unauthorized?.observe(
            viewLifecycleOwner,
            EventObserver(UnitEventPoster(this))
        )
        viewModel?.showSkeleton?.observe(
            viewLifecycleOwner,
            EventObserver(LoadingVisibilityToggler(this))
        )
        viewModel?.campaigns?.observe(
            viewLifecycleOwner,
            CampaignListObserver(CampaignListHandler(this), 0)
        )
        viewModel?.campaignUpdated?.observe(
            viewLifecycleOwner,
            EventObserver(ReloadTrigger(this))
        )
        viewModel?.campaignResult?.observe(
            viewLifecycleOwner,

            ResultStateObserver(ResultStateHandler(this), 0)
        )
    }

    // =========================
    // Campaign actions (adapter callbacks)
    // =========================

    @Override
    override fun onRefund(@NonNull item: CampaignItem) {
        // Refund, resume and pause send the same form: "campaign" holds the item id and "type"
        // holds the action name.
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("campaign", item.id.toString())
        builder.addFormDataPart("type", "refund")
        val request: MultipartBody = builder.build()

        viewModel?.updateCampaignState(request)
    }

    @Override
    override fun onResume(@NonNull item: CampaignItem) {
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("campaign", item.id.toString())
        builder.addFormDataPart("type", "resume")
        val request: MultipartBody = builder.build()

        viewModel?.updateCampaignState(request)
    }

    @Override
    override fun onDetails(@NonNull item: CampaignItem) {
        // The whole item is serialized to JSON, so DetailsActivity must parse the
        // "campaign_details" extra back with a matching shape.
        val gson: Gson = Gson()
        val json: String = gson.toJson(item)

        val c: Context = requireContext()
        try {
            val detailsIntent: Intent = Intent(c, DetailsActivity::class.java)
            detailsIntent.putExtra("campaign_details", json)
            detailsIntent.putExtra("clicked_from_fragment", true)
            detailsIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            c.startActivity(detailsIntent)
        } catch (localException: ActivityNotFoundException) {
            localException.printStackTrace()

        }
    }

    @Override
    override fun onReport(@NonNull item: CampaignItem) {
        val reportPerson: MessageAlertDialog = MessageAlertDialog(
            getString(R.string.labelReport),
            getString(R.string.labelReportDesc),
            item
        )
        reportPerson.campaignActionListener = this
        reportPerson.show(
            requireActivity().getSupportFragmentManager(),
            "TAG_REPORT_CONFIRMATION_DIALOG"
        )
    }

    @Override
    override fun onRecreate(@NonNull item: CampaignItem) {
        // A null user or a null billing profile counts as a limit of 0, so recreation is blocked
        // until user data has loaded.
        val ciUser: User? = mainViewModel?.userEventLive?.value as User?
        var coins: Int = (if (ciUser?.billingProfile != null) ciUser?.billingProfile?.campaignLimit
            ?: 0 else 0)

        if (coins <= 0) {
            requireActivity().showToast(
                "You have crossed your daily campaign limit."
            )
            return
        }

        // The same coins variable is reused for the balance, which is checked only after the limit
        // check passes.
        val wUser: User? = mainViewModel?.userEventLive?.value as User?
        coins = (if (wUser?.billingProfile != null) wUser?.billingProfile?.coins ?: 0 else 0)
        val tempCoins: Pair<Long, *> = viewModel.campaignRecreateUseCase!!.calculateCostAndReward(item)

        // The Int balance is widened to Long for the comparison. For example, a balance of 100
        // against a price of 150 shows the insufficient-coins toast with 150. If an instant-offer
        // SKU is stored, its products are also fetched.
        if (tempCoins.first > coins) {
            val str: String = getString(R.string.msg_insufficient_coins)
            val msg: String = java.lang.String.format(str, tempCoins.first)
            requireActivity().showToast(msg)

            val sku: String? = defaultSharedPref?.getString("INSTANT_OFFER_SKU_ID")
            if (sku != null) {
                mainViewModel?.fetchProducts(sku)
            }
        } else {
            try {
                val instant: MessageDialogFragment = MessageDialogFragment()
                instant.title = getString(R.string.title_recreate_campaign)
                instant.message = getString(R.string.msg_recreate_campaign)

                instant.positiveBtnText = (getString(R.string.label_ok))
                instant.negativeBtnText = getString(R.string.label_cancel)
                instant.offerActionListener = CampaignRecreateDialogListener(
                    this, item
                )
                // This dialog uses the child fragment manager, so it is tied to this fragment,
                // unlike the report and delete dialogs, which use the activity's manager.
                instant.show(getChildFragmentManager(), "TAG_RECREATE_ALERT_DIALOG")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    @Override
    override fun onDelete(@NonNull item: CampaignItem) {
        val deleteAlertDialog: CampaignErrorDialog = CampaignErrorDialog(
            getString(R.string.remove_campaign_title_text),
            getString(R.string.remove_campaign_details_text),
            item
        )
        deleteAlertDialog.campaignListener = this
        deleteAlertDialog.show(
            requireActivity().getSupportFragmentManager(),
            "TAG_DELETE_CONFIRMATION_DIALOG"
        )
    }

    @Override
    override fun onPause(@NonNull item: CampaignItem) {
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("campaign", item.id.toString())
        builder.addFormDataPart("type", "pause")
        val request: MultipartBody = builder.build()

        viewModel?.updateCampaignState(request)
    }

    // =========================
    // Dialog callbacks
    // =========================

    @Override
    override fun onCampaignSelected(@NonNull dialog: MessageAlertDialog, @NonNull item: CampaignItem) {

        // Send report
        val model: CampaignViewModel = viewModel
        val campaignId: Int = item.id
        // The report form carries a fixed "un_flag" category and "user-action" reason alongside
        // the campaign id.
        val builder: MultipartBody.Builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
        builder.addFormDataPart("campaign", campaignId.toString())
        builder.addFormDataPart("category", "un_flag")
        builder.addFormDataPart("reason", "user-action")
        val body: MultipartBody = builder.build()

        // The call is launched in viewModelScope, so it keeps running if this view is destroyed
        // and is cancelled only when the view model is cleared.
        model.viewModelScope.launch {
            model.sendCampaignReport(body)
        }

    }


    // =========================
    // Dialog callbacks
    // =========================

    @Override
    override fun onCampaignAction(@NonNull dialog: CampaignErrorDialog, @NonNull campaignItem: CampaignItem) {

        // Delete the campaign in the view model's scope
        val model: CampaignViewModel = viewModel
        // Deletion runs in viewModelScope, so it is not cancelled when the confirmation dialog or
        // this view goes away.
        model.viewModelScope.launch {
            model.deleteCampaign(campaignItem)
        }
    }
}
