/*
 * Shows boost offer packs in a centered flex layout and passes the user's choice to the
 * activity-wide view model. The boost view model's state flow drives the list: each Success
 * carrying data replaces the adapter's items, sorted by quantity. A reward event from the shared
 * view model restarts loading by setting the state to Loading and collecting the repository's
 * boost offers into that state. The adapter reports the picked pack through
 * onProductDetailsSelected, which wraps it in an Event.
 */
package purchase

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import app.data.Event
import app.data.EventObserver
import app.data.Resource
import com.velnonor.sub4sub.screens.main.MainViewModel
import com.velnonor.sub4sub.screens.purchase.boost.BoostAdapter
import com.velnonor.sub4sub.screens.purchase.boost.BoostViewModel
import com.tubeforces.sub4sub.databinding.FragmentBoostBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class BoostFragment : BaseBoostFragment(),
    BoostAdapter.ProductDetailsListener {

    private var _binding: FragmentBoostBinding? = null
    /**
     * Non-null accessor, usable only after onCreateView has assigned _binding; otherwise it
     * throws.
     */
    private val binding get() = _binding!!

    /**
     * Reached through BoostAdapter.ProductDetailsListener, because onViewCreated registers this
     * fragment as the adapter's listener.
     */
    override fun onProductDetailsSelected(productDetails: ProductDetails) {
        mainViewModel.productItemEvent.value = Event(productDetails) //Setting the live data to the selected product item
    }

    @Inject
    lateinit var boostAdapter: BoostAdapter
    /**
     * Shared with the host activity, so selection and reward events cross fragments.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val boostViewModel: BoostViewModel by viewModels()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passes false for attaching because the fragment manager adds the returned view to the
        // container itself.
        _binding = FragmentBoostBinding.inflate(inflater, container, false)
        return binding.root
    }

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    val manager = FlexboxLayoutManager(requireContext()).apply {
        flexDirection = FlexDirection.ROW
        justifyContent = JustifyContent.CENTER
        alignItems = AlignItems.CENTER
    }

    binding.recyclerView.apply {
        layoutManager = manager
        adapter = boostAdapter
    }

    boostAdapter.listener = this@BoostFragment

    // collectLatest drops handling of an older state as soon as a newer one arrives.
    lifecycleScope.launchWhenStarted {
        boostViewModel.state.collectLatest {
            // Loading and Error leave the shown list and progress bar unchanged.
            when(it) {
                is Resource.Loading -> {}
                is Resource.Success -> {
                    // A Success with null data is ignored.
                    it.data?.let { list ->
                        binding.progressBar.visibility = View.GONE
                        boostAdapter.items = list.sortedBy {   //Sorting offer pack according to their quantity
                                pack -> pack.quantity
                        }
                        // The item list is replaced wholesale, so the full data set is redrawn;
                        // packs of quantity 500, 100, 1000 show as 100, 500, 1000.
                        boostAdapter.notifyDataSetChanged()
                        binding.progressBar.visibility = View.INVISIBLE
                    }
                }
                is Resource.Error -> {

                }
            }
        }

    }

    mainViewModel.rewardEventLive.observe(viewLifecycleOwner, EventObserver {
        // Loading goes first, but its branch does nothing, so the old list stays visible until the
        // new Success arrives.
        boostViewModel.mutableState.value = Resource.Loading()
        // Runs in the view model's scope, so the fetch is tied to the view model rather than to
        // this view.
        boostViewModel.repository.boostOffers()
            .onEach { boostViewModel.mutableState.value = it }
            .launchIn(boostViewModel.viewModelScope)
    })

    }

}
