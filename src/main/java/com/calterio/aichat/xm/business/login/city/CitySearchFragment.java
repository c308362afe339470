/*
 * Shows search suggestions for the city-choose screen in a RecyclerView. Results are pushed in
 * through onSearchBack, which replaces the shared datas list and refreshes the adapter. The list
 * may hold MddModel places, PhoneCodeModel entries, or a single SearchEmptyTip. The adapter picks
 * a row layout from each element's class, and a tap on a phone-code row is posted to the
 * ModularBus city-choose table as a PhoneCodeSuggestItemClick. Results that arrive before the view
 * exists are dropped, which is tracked through the view saved in onViewCreated.
 */
package com.calterio.aichat.xm.business.login.city;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import modularbus.ModularBus;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.login.city.model.MddModel;
import com.calterio.aichat.xm.business.login.city.modularbus.CityChooseEvent;
import com.calterio.aichat.xm.business.login.city.modularbus.generated.events.ModularBusMsgAsCityChooseBusTable;
import com.calterio.aichat.xm.business.login.city.phone.PhoneCodeModel;
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment;
import com.calterio.aichat.xm.databinding.FragmentCityChooseSearchBinding;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CitySearchFragment extends AIChatXMBaseFragment<FragmentCityChooseSearchBinding> {
    private RecyclerView recyclerView;
    /**
     * The inner adapter reads this same list, and each element's class decides its row type.
     */
    private List<Object> datas = new ArrayList<>();//既有Mdd也有文本。
    private LinearLayoutManager linearLayoutManager;
    private SearchAdatper searchAdatper;
    /**
     * TYPE_ITEM equals the 0 returned by RecyclerView's default getItemViewType, which is the type
     * MddModel rows receive.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_PHONE_CODE_ITEM = 1;
    private static final int TYPE_EMPTY = 2;
    private CityChooseActivity cityChooseActivity;

    public static CitySearchFragment newInstance() {
        return new CitySearchFragment();
    }

    @Override
    public String getPageName() {
        return "区号城市选择页面";
    }

    @Override
    public void init() {
        recyclerView=_AIChatXMFBinding.recyclerView;
        linearLayoutManager = new LinearLayoutManager(cityChooseActivity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        searchAdatper = new SearchAdatper();
        recyclerView.setAdapter(searchAdatper);
    }

    @Override
    public boolean needPageEvent() {
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        cityChooseActivity=(CityChooseActivity)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        cityChooseActivity=null;
    }

    /**
     * Marker row shown instead of results when a cleared search has nothing to list.
     */
    public static class SearchEmptyTip {
        public String tip;

        public SearchEmptyTip(String tip) {
            this.tip = tip;
        }
    }

    /**
     * Replaces the list as a whole. The list becomes a single empty-tip row only when
     * clearKeywordAction is set and the results are null or empty. Otherwise it holds the results,
     * or nothing if they are null. For example, (empty list, true) gives one tip row, while (empty
     * list, false) gives no rows.
     */
    public void onSearchBack(List<?> mdds, boolean clearKeywordAction) {
        if (!viewCreated()) {
            return;
        }
        if (clearKeywordAction && (mdds == null || mdds.size() == 0)) {
            datas.clear();
            datas.add(new SearchEmptyTip(("没有搜索内容")));
        } else {
            datas.clear();
            if (mdds != null) {
                datas.addAll(mdds);
            }
        }
        // Scrolls back to the top so new results start at the first row, then redraws all rows.
        if (searchAdatper != null) {
            recyclerView.getLayoutManager().scrollToPosition(0);
            searchAdatper.notifyDataSetChanged();
        }
    }

    public class SearchAdatper extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
        @Override
        public int getItemCount() {
            return datas == null ? 0 : datas.size();
        }

        /**
         * Any other class, MddModel included, falls back to type 0.
         */
        @Override
        public int getItemViewType(int position) {
            Object object = datas.get(position);
            if (object instanceof PhoneCodeModel) {
                return TYPE_PHONE_CODE_ITEM;
            } else if (object instanceof SearchEmptyTip) {
                return TYPE_EMPTY;
            }
            return super.getItemViewType(position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object item = datas.get(position);
            // The bound item becomes the row's tag so onClick can recover it, and every row shares
            // this adapter as its listener.
            holder.itemView.setTag(item);
            holder.itemView.setOnClickListener(this);
            if (item instanceof SearchEmptyTip) {
                SearchEmptyTip mddModel = (SearchEmptyTip) item;
                SearchHolder city = (SearchHolder) holder;
                city.textView.setText(mddModel.tip);
                // The empty-tip row clears its listener and tag, so a tap does nothing and a
                // recycled holder keeps no earlier item.
                city.itemView.setOnClickListener(null);
                city.itemView.setTag(null);
            } else if (item instanceof MddModel) {
                MddModel mddModel = (MddModel) item;
                SearchHolder city = (SearchHolder) holder;
                city.textView.setText(mddModel.getName());
                // The country line shows the parent's name only when a parent exists and its name
                // is non-empty. Otherwise the line is hidden, which also resets a recycled row.
                if (mddModel.getParent() != null && !StringUtils.isEmptyOrNull(mddModel.getParent().getName())) {
                    city.country.setText(mddModel.getParent().getName());
                    city.country.setVisibility(View.VISIBLE);
                } else {
                    city.country.setVisibility(View.GONE);
                }
            } else if (item instanceof PhoneCodeModel) {
                SearchPhoneCodeHolder city = (SearchPhoneCodeHolder) holder;
                PhoneCodeModel phoneCodeModel=(PhoneCodeModel)item;
                city.name.setText(phoneCodeModel.getChinaName());
                city.code.setText(phoneCodeModel.getCountryCode());
            }
        }

        @Override
        public void onClick(View v) {
            // Only PhoneCodeModel tags post an event, and taps on place rows end here without
            // effect.
            Object tag = v.getTag();
            if (tag instanceof PhoneCodeModel) {
                ModularBus.getInstance().getTable(ModularBusMsgAsCityChooseBusTable.class).CITY_CHOOSE_PHONE_CODE_SUG_CLICK().post(new CityChooseEvent.PhoneCodeSuggestItemClick((PhoneCodeModel) tag));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every type except phone-code, including TYPE_EMPTY, uses the SearchHolder layout.
            // This is why the binder can cast both the empty-tip and MddModel cases to
            // SearchHolder.
            if(viewType!=TYPE_PHONE_CODE_ITEM) {
                return new SearchHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_choose_search_item, parent, false));
            }else{
                return new SearchPhoneCodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.city_choose_search_phonecode_item, parent, false));
            }
        }
    }

    public class SearchPhoneCodeHolder extends RecyclerView.ViewHolder{
        private TextView name;
        private TextView code;
        public SearchPhoneCodeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            code = itemView.findViewById(R.id.code);
        }
    }

    public class SearchHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private TextView country;

        public SearchHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.name);
            country = itemView.findViewById(R.id.country);
        }
    }

    private View mContentView;

    /**
     * True once onViewCreated has stored the root view, and onSearchBack returns early while it is
     * false.
     */
    public final boolean viewCreated() {
        return mContentView != null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContentView = view;
    }
}
