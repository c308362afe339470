/*
 * Hosts a tabbed pager of city lists inside the city-choose screen. Once the host activity exists,
 * it shows a loading animation and asks the activity's presenter for a list of ItemPoJo groups.
 * The Consumer callback hides the animation and passes any non-null result to executeDataInterval,
 * which builds a CityFragmentAdapter with one CityListFragment per group. The KEY_IS_CHINA
 * argument, read in init, decides whether the second tab starts selected.
 */
package com.calterio.aichat.xm.business.login.city;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.calterio.aichat.xm.business.login.city.model.ItemPoJo;
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment;
import com.calterio.aichat.xm.common.view.MfwTabLayout;
import com.calterio.aichat.xm.databinding.FragmentCityChooseLayoutBinding;

import app.util.StringUtils;

import java.util.List;

public class CityFragment extends AIChatXMBaseFragment<FragmentCityChooseLayoutBinding> {
    private ViewPager viewPager;
    private CityFragmentAdapter cityFragmentAdapter;
    public static final String KEY_IS_CHINA = "key.is.china";
    private boolean isChina = false;
    private boolean needshowLocationTip;
    private CityChooseActivity cityChooseActivity;

    private MfwTabLayout mfwTabLayout;

    /**
     * The load result comes back through a callback that may arrive after the fragment has left
     * its activity, so nothing is built in that case.
     */
    private void executeDataInterval(List<ItemPoJo> itemPoJos) {
        if (isDetached()) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        // The child fragment manager makes this fragment, not the activity, the owner of the page
        // fragments.
        cityFragmentAdapter = new CityFragmentAdapter(getChildFragmentManager(), itemPoJos);
        viewPager.setAdapter(cityFragmentAdapter);
        // With one group or none, the tabs are hidden and the single page is shown alone. With two
        // or more groups, the tab strip is bound to the pager.
        if (itemPoJos.size() > 1) {
            mfwTabLayout.setVisibility(View.VISIBLE);
            mfwTabLayout.setupViewPager(viewPager);
            // When isChina is false, the tab at index 1 is selected, which is the page the adapter
            // flags as foreign. The call is posted so it runs on a later UI-thread pass, after
            // setupViewPager has returned.
            if (!isChina) {
                mfwTabLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        mfwTabLayout.selectTabPosition(1);
                    }
                });
            }
        } else {
            mfwTabLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null Boolean fails here on unboxing into putBoolean.
     */
    public static CityFragment newInstance(Boolean china) {
        CityFragment cityFragment = new CityFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_CHINA, china);
        cityFragment.setArguments(bundle);
        return cityFragment;
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Returns "-1" only when a tab at position 2 is selected, and "0" otherwise, including when
     * there is no tab layout or no selection. For example, with the second tab (position 1)
     * selected, it returns "0".
     */
    public String inChinaType() {
        if (mfwTabLayout != null && mfwTabLayout.getSelectedTab() != null && mfwTabLayout.getSelectedTab().getPosition() == 2) {
            return "-1";
        } else {
            return 0 + "";
        }
    }

    @Override
    public void init() {
        mfwTabLayout = _AIChatXMFBinding.tabLayout;
        viewPager = _AIChatXMFBinding.viewPager;
        if (getArguments() != null) {
            isChina = getArguments().getBoolean(KEY_IS_CHINA);
        }
    }

    public boolean isNeedshowLocationTip() {
        return needshowLocationTip;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a CityChooseActivity, or this cast throws.
        cityChooseActivity = (CityChooseActivity)getActivity();
        showLoadingAnimation();
        cityChooseActivity.getPresenter().loadData(new Consumer<List<ItemPoJo>>() {
            @Override
            public void accept(List<ItemPoJo> itemPoJos) {
                // The animation is dismissed before the null check, so it also stops when the load
                // yields no list.
                dismissLoadingAnimation();
                if (itemPoJos == null) {
                    return;
                }
                executeDataInterval(itemPoJos);
            }

            @Override
            public Bundle apply() {
                return null;
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cityChooseActivity = null;
        dismissLoadingAnimation();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setNeedshowLocationTip(boolean needshowLocationTip) {
        this.needshowLocationTip = needshowLocationTip;
    }

    @Override
    public boolean needPageEvent() {
        return false;
    }

    /**
     * Each position yields a new CityListFragment filled from the ItemPoJo at the same index. A
     * null list gives an empty pager.
     */
    public static class CityFragmentAdapter extends FragmentStatePagerAdapter {

        private List<ItemPoJo> itemPoJos;

        public CityFragmentAdapter(FragmentManager fragmentManager, List<ItemPoJo> itemPoJos) {
            super(fragmentManager);
            this.itemPoJos = itemPoJos;
        }

        @Override
        public int getCount() {
            if (itemPoJos == null) {
                return 0;
            }
            return itemPoJos.size();
        }

        @Override
        public Fragment getItem(int position) {
            ItemPoJo itemPoJo = itemPoJos.get(position);
            CityListFragment listFragment = CityListFragment.newInstance();
            listFragment.setItemPoJo(itemPoJo);
            // Only position 1 is flagged foreign. With two groups, page 0 is domestic and page 1
            // is foreign.
            listFragment.setIsForeign(position == 1);
            // An empty or null tip is not forwarded, so the list fragment keeps a null tip and
            // hides its tip view.
            if (StringUtils.isNotEmptyOrNull(itemPoJo.getTip())) {
                listFragment.setTip(itemPoJo.getTip());
            }
            return listFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return itemPoJos.get(position).title;
        }

    }
}
