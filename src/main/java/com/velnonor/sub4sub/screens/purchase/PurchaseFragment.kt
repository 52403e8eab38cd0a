/*
 * Builds the purchase screen: a tab layout above a ViewPager2 whose pages come from
 * PurchaseStateAdapter. onCreateView inflates the layout, checks that its required views exist and
 * stores a binding. onViewCreated then relies on that binding: it logs an analytics event, sets
 * the pager adapter and links the tabs to the pages. The order matters because analyticsUtil must
 * be injected and binding set before onViewCreated runs.
 */
package com.velnonor.sub4sub.screens.purchase

import app.analytics.AnalyticsUtil
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tubeforces.sub4sub.R
import databinding.FragmentPurchaseBinding
import javax.inject.Inject
import me.zhanghai.android.materialprogressbar.MaterialProgressBar
import purchase.BaseFragment
import purchase.PurchaseStateAdapter
import storage.TabConfigurator
import views.ViewLookup

/**
 * Class PurchaseFragment
 *
 */
class PurchaseFragment : BaseFragment() {

  lateinit var purchaseStateAdapter: PurchaseStateAdapter
  /**
   * Null until onCreateView succeeds; onViewCreated dereferences it with !!.
   */
  var binding: FragmentPurchaseBinding? = null

  @Inject
  lateinit var analyticsUtil: AnalyticsUtil

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = inflater.inflate(R.layout.fragment_purchase, container, false)
    // id reported when the matching child view is missing
    var missingId = R.id.app_bar
    // app_bar and progress_bar are only checked for presence and are not kept in the binding.
    if ((ViewLookup.findChildViewById(R.id.app_bar, view) as AppBarLayout?) != null) {
      missingId = R.id.progress_bar
      if ((ViewLookup.findChildViewById(R.id.progress_bar, view) as MaterialProgressBar?) != null) {
        // The root must be a CoordinatorLayout, since it becomes the binding root and the returned
        // view.
        val layout = view as CoordinatorLayout
        val tabLayout = ViewLookup.findChildViewById(R.id.tabLayout, view) as TabLayout?
        if (tabLayout != null) {
          val viewPager = ViewLookup.findChildViewById(R.id.view_pager, view) as ViewPager2?
          if (viewPager != null) {
            binding = FragmentPurchaseBinding(layout, tabLayout, viewPager)
            return layout
          }
          // Here missingId is set after the failed lookup, not before it, which gives the same
          // reported id.
          missingId = R.id.view_pager
        } else {
          missingId = R.id.tabLayout
        }
      }
    }
    val resourceName = view.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: " + resourceName)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

    super.onViewCreated(view, savedInstanceState)
    analyticsUtil.logEvent("view_fragment")
    // Pages are managed through this fragment's child fragment manager and lifecycle.
    purchaseStateAdapter = PurchaseStateAdapter(childFragmentManager, lifecycle)
    binding!!.viewPager.apply {
      // Keeps up to two pages on each side of the current one created.
      offscreenPageLimit = 2
      adapter = purchaseStateAdapter
    }
    // attach must follow setting the adapter, because TabLayoutMediator requires the ViewPager2 to
    // have an adapter when attached; TabConfigurator sets up each tab.
    TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager, TabConfigurator(this)).attach()
  }
}
