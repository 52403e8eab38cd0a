package storage

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.tubeforces.sub4sub.R

/**
 * Names the buy-coins tab's pages in the order PurchaseStateAdapter gives them: Coins, Boost.
 */
class TabConfigurator(private val fragment: Fragment) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.text = fragment.getString(if (position == 0) R.string.tab_coins else R.string.tab_boost)
    }
}
