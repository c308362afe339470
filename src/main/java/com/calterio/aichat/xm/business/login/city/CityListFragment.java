/*
 * Shows one group of cities as an expandable list, with a side letter bar for jumping and an
 * optional HTML tip. The owner must call setItemPoJo, and setTip if needed, after creation and
 * before onActivityCreated. That method builds the ExpandableListAdapter from the group's leter
 * list and map, wires the listeners and expands every group.
 */
package com.calterio.aichat.xm.business.login.city;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.calterio.aichat.xm.business.login.city.model.ItemPoJo;
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment;
import com.calterio.aichat.xm.databinding.FragmentCityChooseListLayoutBinding;

import app.util.StringUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class CityListFragment extends AIChatXMBaseFragment<FragmentCityChooseListLayoutBinding> {
    private ItemPoJo itemPoJo;
    private boolean isForeign;

    private PinnedExpandableListView pinnedExpandableListView;
    private ExpandableListAdapter homeExpandableListAdapter;
    private LetterListNav letterListView;
    private CityChooseActivity cityChooseActivity;
    private String tip;
    private TextView tipTextView;

    public static CityListFragment newInstance() {
        return new CityListFragment();
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void init() {
        pinnedExpandableListView = _AIChatXMFBinding.expandAbleListView;
        letterListView = _AIChatXMFBinding.letterListView;
        tipTextView = _AIChatXMFBinding.tip;
    }

    @Override
    public boolean needPageEvent() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // These fields are not kept in arguments. If the system recreates the fragment without the
        // setters being called again, the list is left unconfigured.
        if (itemPoJo == null) {
            return;
        }
        cityChooseActivity = (CityChooseActivity) getActivity();
        homeExpandableListAdapter = new ExpandableListAdapter(cityChooseActivity, itemPoJo.leter, itemPoJo.map);
        pinnedExpandableListView.setAdapter(homeExpandableListAdapter);
        // Returning true consumes taps on group headers, so they cannot collapse a group. Together
        // with the expand loop below, this keeps every group open.
        pinnedExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                return true;
            }
        });
        pinnedExpandableListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
            }
        });
        letterListView.updateLetterList(itemPoJo.leter);
        // The touched letter's index is used directly as the group index, after checking it
        // against the list view's row count.
        letterListView.setOnTouchLetterChangedLister(new Function2<String, Integer, Unit>() {
            @Override
            public Unit invoke(String letter, Integer position) {
                if (pinnedExpandableListView.getCount() > position) {
                    pinnedExpandableListView.setSelectedGroup(position);
                }
                return null;
            }
        });
        // For example, three groups lead to expandGroup(0), expandGroup(1) and expandGroup(2).
        homeExpandableListAdapter.notifyDataSetChanged();
        int groupCount = homeExpandableListAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            pinnedExpandableListView.expandGroup(i);
        }
        // The tip is parsed as HTML, and an empty or null tip hides the view.
        if (StringUtils.isNotEmptyOrNull(tip)) {
            tipTextView.setVisibility(View.VISIBLE);
            tipTextView.setText(Html.fromHtml(tip));
        } else {
            tipTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cityChooseActivity = null;
    }

    public void setIsForeign(boolean isForeign) {
        this.isForeign = isForeign;
    }

    public void setItemPoJo(ItemPoJo itemPoJo) {
        this.itemPoJo = itemPoJo;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
