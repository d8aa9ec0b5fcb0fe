/*
 * Supplies ViewPager2 pages from a list of page names. Position 0 becomes a TotalFinanceFragment
 * and every other position an OrgFragment, and each gets its name under the "name" argument. The
 * default list holds two localized names, debit/credit first and organisation second, matching
 * that position mapping.
 */
package com.app.rtt.finances;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.app.rtt.viewer.R;

import java.util.ArrayList;
import java.util.List;

public class FinanceViewPagerAdapter extends FragmentStateAdapter {
    private List<String> reportList;

    public FinanceViewPagerAdapter(FragmentActivity fragmentActivity) {
        super(fragmentActivity);
        reportList = new ArrayList<String>();
        reportList.add(fragmentActivity.getString(R.string.finance_debit_credit));
        reportList.add(fragmentActivity.getString(R.string.finance_org));
    }

    @Override
    public Fragment createFragment(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("name", reportList.get(position));
        Fragment fragment = null;
        // Only position 0 is special-cased, so a longer list from the second constructor produces
        // extra OrgFragment pages.
        if (position == 0) {
            fragment = new TotalFinanceFragment();
        } else {
            fragment = new OrgFragment();
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    public String getName(int position) {
        return reportList.get(position);
    }

    @Override
    public int getItemCount() {
        return reportList.size();
    }

    /**
     * Keeps the caller's list itself as reportList; its size sets the page count and its entries
     * the page names.
     */
    public FinanceViewPagerAdapter(FragmentActivity fragmentActivity, List<String> reports) {
        super(fragmentActivity);
        this.reportList = reports;
    }

}
