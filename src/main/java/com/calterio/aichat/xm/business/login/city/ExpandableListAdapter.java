/*
 * Supplies an expandable list with one group per string in letters and, as its children, the list
 * that mddMaps holds under that string. getChildType picks one of three layouts for each child: an
 * ArrayList becomes a grid of hot cells, a PhoneCodeModel becomes a name-and-code row, and
 * anything else becomes a single-title row. Every child click goes through the shared onClick,
 * which posts a bus event for phone-code tags, and then reaches the optional OnItemClickListener
 * for MddModel tags. Both collections are held by reference, so every key in letters must map to a
 * list before views are requested.
 */
package com.calterio.aichat.xm.business.login.city;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import modularbus.ModularBus;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.login.city.model.MddModel;
import com.calterio.aichat.xm.business.login.city.modularbus.CityChooseEvent;
import com.calterio.aichat.xm.business.login.city.modularbus.generated.events.ModularBusMsgAsCityChooseBusTable;
import com.calterio.aichat.xm.business.login.city.phone.PhoneCodeModel;
import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import app.util.DimenUtils;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import font.FontUtils;

public class ExpandableListAdapter extends BaseExpandableListAdapter implements PinnedExpandableListView.PinnedExpandableListViewAdapter {
    private final static int TYPE_ITEM = 0;
    private final static int TYPE_HOT = 1;
    private final static int TYPE_PHONE_CODE = 2;
    private Context context = null;
    private List<String> letters = null;
    /**
     * Values may mix MddModel, PhoneCodeModel and nested ArrayList entries, and a nested ArrayList
     * is rendered as one hot-grid row.
     */
    private HashMap<String, List> mddMaps = null;//数据源getChild(groupPosition, childPosition)
    private OnItemClickListener onItemClickListener;
    /**
     * Width of one hot-grid cell: screen width minus 35dp of margins, split into three columns.
     * For example, if toPx(35) is 105 on a 1080px screen, each cell is (1080 - 105) / 3 = 325px.
     */
    private int itemWidth;
    public  ExpandableListAdapter(Context context, List<String> letters, HashMap<String, List> mddMaps){
        this.itemWidth = (CommonParamsGlobal.ScreenWidth - DimenUtils.toPx(35.0F))/3;
        this.context = context;
        this.letters = letters;
        this.mddMaps = mddMaps;
    }
    /**
     * Only PhoneCodeModel tags produce an event, wrapped in a PhoneCodeItemClick and posted on the
     * city-choose bus. Other tags fall through so the item listener can handle them.
     */
    public void onClick(View v) {
        Object object = v.getTag();
        if (object instanceof PhoneCodeModel) {
            ModularBus.getInstance().of(ModularBusMsgAsCityChooseBusTable.class).CITY_CHOOSE_PHONE_CODE_CLICK().post(new CityChooseEvent.PhoneCodeItemClick((PhoneCodeModel)object));
        }
    }

    /**
     * Builds the group header view with the app font, 12dip left-aligned text and a 15dp left
     * inset, and the caller adds the layout params.
     */
    public TextView createTextView(){
        TextView textView = new TextView(context);
        FontUtils.setFont(textView);
        textView.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
        textView.setTextColor(context.getResources().getColor(R.color.c_242629));
        textView.setPadding(DimenUtils.toPx(15.0F), 0,0,0);
        textView.setBackgroundColor(context.getResources().getColor(R.color.c_f2f2f2));
        return textView;
    }
    /**
     * Label for a hot cell; entries of any other type get an empty string, giving a blank cell
     * rather than an exception.
     */
    private String getShowName(Object item){
        if(item instanceof  MddModel){
            return ((MddModel) item).getName();
        }
        if(item instanceof PhoneCodeModel) {
            return ((PhoneCodeModel) item).getChinaName();
        }
        return "";
    }
    /**
     * The cell is inflated without a parent, so its params are normally null and fresh
     * LinearLayout params of itemWidth are created. Existing params are only resized, and the cast
     * assumes they are LinearLayout params.
     */
    private View getHotTextView(String hot){
        View view = LayoutInflater.from(context).inflate(R.layout.city_choose_hot_item, null);
        TextView textView = view.findViewById(R.id.text_view);
        textView.setText(hot);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        if(layoutParams == null){
            layoutParams = new LinearLayout.LayoutParams(itemWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
        }else{
            layoutParams.width = itemWidth;
        }
        view.setLayoutParams(layoutParams);
        return view;
    }
    private String getPositionTitle(int groupPosition, int childPosition){
        Object object = getChild(groupPosition,childPosition);
        if(object instanceof  MddModel){
            return ((MddModel) object).getName();
        }
        if(object instanceof PhoneCodeModel) {
            return ((PhoneCodeModel) object).getChinaName();
        }
        return "";
    }

    
    /**
     * The pinned header shows the upper-cased group key; childPosition and alpha do not affect it.
     */
    @Override
    public void configurePinnedHeader(View v, int groupPosition, int childPosition,
                                      int alpha) {
        String firstLetter = (String)getGroup(groupPosition);
        ((TextView)v).setText(firstLetter.toUpperCase());
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Precondition: groupPosition is inside letters and its key has a list in mddMaps;
        // getChildrenCount checks these cases, this method does not.
        return mddMaps.get(letters.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which fits hasStableIds returning false.
        return childPosition;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        Object child = getChild(groupPosition, childPosition);
        // The class of the stored child alone decides the layout, so a hot row is recognised by
        // being a nested ArrayList.
        if (child instanceof ArrayList) {
            return TYPE_HOT;
        }
        if(child instanceof PhoneCodeModel){
            return TYPE_PHONE_CODE;
        }
        return TYPE_ITEM;
    }

    @Override
    public int getChildTypeCount() {
        // Recycling pools are sized by this count; getChildType only returns 0, 1 or 2.
        return 5;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView;
        int type = getChildType(groupPosition, childPosition);
        // A new listener per bind captures this row's positions. It runs the bus dispatch first,
        // then forwards MddModel tags with the group's letter as the title.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExpandableListAdapter.this.onClick(v);
                if(v.getTag() instanceof  MddModel){
                    MddModel model = (MddModel) v.getTag();
                    if(onItemClickListener != null){
                        onItemClickListener.onItemClick(model,letters.get(groupPosition),groupPosition,childPosition);
                    }

                }
            }
        };
        if (type == TYPE_HOT) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.city_choose_hot_grid_item, null);
                view.setTag(type);
            }
            // A recycled grid still holds the cells of the row it showed before, so they are
            // cleared before refilling.
            ViewGroup gridLayout = (GridLayout) view.findViewById(R.id.grid_view);
            gridLayout.removeAllViews();
            ArrayList<Object> hots = (ArrayList<Object>) getChild(groupPosition, childPosition);
            for (Object hot:hots){
                // Null entries are skipped instead of producing empty cells.
                if(hot != null){
                    View itemLayout = getHotTextView(getShowName(hot));
                    // The model is the tag, so the shared listener can tell which cell was tapped.
                    itemLayout.setTag(hot);
                    itemLayout.setOnClickListener(listener);
                    gridLayout.addView(itemLayout);
                }
            }

        } else if (type == TYPE_PHONE_CODE) {
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.view_phone_code_item, null);
                view.setTag(type);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(40.0F));
                view.setLayoutParams(lp);
            }
            PhoneCodeModel model = (PhoneCodeModel) getChild(groupPosition, childPosition);
            TextView name = view.findViewById(R.id.view_phone_code_name);
            TextView code = view.findViewById(R.id.view_phone_code_code);
            String strName = model.getChinaName();
            String strCode = model.getCountryCode();
            // Codes get a leading plus, so 86 shows as +86. The entry whose name equals this
            // literal keeps its code text unchanged.
            if (!"其他国家".equals(strName)) {
                strCode = String.format("+%s",strCode);
            }

            name.setText(strName);
            code.setText(strCode);
            // Tagging the row with its model is what lets onClick post the phone-code event for
            // it.
            view.setTag(model);
            view.setOnClickListener(listener);
        } else {
            if (view == null) {
                view =   LayoutInflater.from(context).inflate(R.layout.city_choose_item_layout, null);
                view.setTag(type);
                AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(40.0F));
                view.setLayoutParams(lp);
            }
            TextView cityName = view.findViewById(R.id.cityItemName);
            Object itemModel = getChild(groupPosition, childPosition);
            view.setTag(itemModel);
            String title = getPositionTitle(groupPosition,childPosition);
            cityName.setText(title);
            view.setOnClickListener(listener);
        }

        return view;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Null data or an out-of-range group yields 0, so the group simply shows no children.
        if(ListUtils.isNullOrEmpty(letters) || mddMaps == null || groupPosition < 0 || groupPosition >= letters.size()){
            return 0;
        }
        List letter = mddMaps.get(letters.get(groupPosition));
        if (ListUtils.isNullOrEmpty(letter)) {
            return 0;
        }
        return letter.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return letters.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return (letters == null) ? 0 : letters.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        TextView view = null;
        // Headers are 20dp TextViews; a recycled one is reused as is and only recoloured and
        // relabelled.
        if (convertView == null) {
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, DimenUtils.toPx(20.0F));
            view = createTextView();
            view.setLayoutParams(lp);
            convertView = view;
        } else {
            view = (TextView) convertView;
        }
        view.setBackgroundColor(Color.parseColor("#FFF2F2F2"));
        view.setText(((String)getGroup(groupPosition)).toUpperCase());

        return convertView;
    }

    @Override
    public int getPinnedHeaderState(int groupPosition, int childPosition) {
        // Only a group's last child reports pushed-up, so the pinned header slides away as the
        // next header arrives. For example, with 4 children, child 3 pushes it up and children 0
        // to 2 keep it visible.
        if (childPosition == getChildrenCount(groupPosition) - 1) {
            return PINNED_HEADER_PUSHED_UP;
        } else {
            return PINNED_HEADER_VISIBLE;
        }
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Optional; while null, MddModel taps still run onClick but reach no callback.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * title is the letter key of the tapped row's group, not the model's name.
     */
    public interface  OnItemClickListener{
        void onItemClick(MddModel model,String title,int group,int child);
    }
}
