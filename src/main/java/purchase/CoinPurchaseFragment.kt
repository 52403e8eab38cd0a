package purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.data.Event
import app.data.EventObserver
import com.android.billingclient.api.ProductDetails
import com.tubeforces.sub4sub.databinding.FragmentCoinPurchaseBinding
import com.velnonor.sub4sub.screens.main.MainViewModel
import com.velnonor.sub4sub.screens.purchase.coin.CoinAdapter
import com.velnonor.sub4sub.screens.purchase.coin.CoinViewModel

/**
 * The Coins page of the buy-coins tab: the coin packs with their prices. The packs are (re)loaded
 * each time billing has loaded the store's in-app products (CoinLoadAction), and a tapped pack is
 * bought through the main screen (productItemEvent).
 */
class CoinPurchaseFragment : BaseCoinPurchaseFragment(), CoinAdapter.ProductDetailsListener {

    private var _binding: FragmentCoinPurchaseBinding? = null

    /** Throws if read before onCreateView has set _binding. */
    val binding get() = _binding!!

    val coinAdapter = CoinAdapter()

    /** Shared with the host activity, which starts the purchases. */
    private val mainViewModel: MainViewModel by activityViewModels()

    val coinViewModel: CoinViewModel by viewModels()

    override fun onProductDetailsSelected(productDetails: ProductDetails) {
        mainViewModel.productItemEvent.value = Event(productDetails)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentCoinPurchaseBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = coinAdapter
        }
        coinAdapter.listener = this
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            CoinStateObserver(this@CoinPurchaseFragment)()
        }
        mainViewModel.productList.observe(viewLifecycleOwner, EventObserver(CoinLoadAction(this)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
