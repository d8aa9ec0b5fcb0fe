/*
 * Hosts the finance screen as a swipeable pager with a matching tab strip, and sets the action bar
 * title. Its pages are supplied by FinanceViewPagerAdapter, which also names each tab. Fetching
 * FinanceViewModel from the activity creates or reuses the one instance that pages scoped to the
 * same activity share.
 */
package com.app.rtt.finances;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager2.widget.ViewPager2;

import com.app.rtt.viewer.R;
import com.app.rtt.viewer.databinding.MainFinanceFragmentLayoutBinding;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public class MainFinanceFragment extends Fragment {
    private FinanceViewModel viewModel;
    private MainFinanceFragmentLayoutBinding binding;
    private View mView;
    private TabLayout tabLayout;
    private ViewPager2 viewPager;
    private FinanceViewPagerAdapter financeViewPagerAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        binding = MainFinanceFragmentLayoutBinding.inflate(inflater, container, false);
        mView = binding.getRoot();
        viewModel = new ViewModelProvider(requireActivity()).get(FinanceViewModel.class);

        viewPager = binding.reportViewpager;
        financeViewPagerAdapter = new FinanceViewPagerAdapter(requireActivity());
        viewPager.setAdapter(financeViewPagerAdapter);
        // Up to two pages on each side of the current one are created and kept alive instead of
        // being rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = binding.tabLayout;
        // Tabs are created only once attach() runs, and each tab's text is the adapter's name for
        // that position.
        new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setText(financeViewPagerAdapter.getName(position));
        }).attach();
        ((AppCompatActivity) requireActivity()).getSupportActionBar().setTitle(getString(R.string.profile_org));


        return mView;

    }


}
