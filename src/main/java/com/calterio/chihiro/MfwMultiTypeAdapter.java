/*
 * Adapts a data list to a RecyclerView with optional header views before it and footer views after
 * it, so adapter positions run headers, then data items, then footers. View types for data items
 * come from an ordered list of ItemCreators whose type ranges are stacked: getItemViewType adds
 * the counts of earlier creators and createHolder subtracts them again. Holder classes are
 * registered per style in a MultiTypeBinder, which is given this adapter's ReflectActionExecutor;
 * that executor's handlers come from registerActionExecutor. Binding skips header and footer
 * positions and shifts data positions back to data indexes.
 */
package com.calterio.chihiro;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;

//业务VH使用 chihiro 框架的Adapter
public class MfwMultiTypeAdapter<T> extends MfwAbstractAdapter<T, MfwBaseViewHolder> {
    /**
     * Only changes the fallback view that createHolder makes when no creator builds a holder;
     * setDEBUG also forwards the flag to the binder.
     */
    private boolean DEBUG = false;
    private HeaderFooterAdapter headerCreator;
    private HeaderFooterAdapter footerCreator;
    /**
     * Created with the adapter and handed to businessCreator; registerActionExecutor swaps its
     * target, which drops the handlers found earlier.
     */
    private ReflectActionExecutor executor = new ReflectActionExecutor();

    private MultiTypeBinder businessCreator;
    /**
     * The order fixes each creator's view-type offset; only businessCreator is ever added, at
     * index 0, so its types start at 0.
     */
    private ArrayList<ItemCreator<MfwBaseViewHolder>> creators = new ArrayList<>();
    /**
     * Key used for holders registered with a null style, and the value getStyle returns for every
     * index.
     */
    private String DEFAULT_STYLE = "default";

    public MfwMultiTypeAdapter(Object... constructorArgs) {
        businessCreator = new MultiTypeBinder<>(this, executor, constructorArgs);
        creators.add(0, businessCreator);
    }

    /**
     * 注册带有 ExecuteAction 注解方法的回调对象
     */
    public void registerActionExecutor(Object callbackTarget) {
        executor.register(callbackTarget);
    }

    //从数据的索引转为recyclerView的索引
    @Override
    public int getRecyclerIndex(int index) {
        // Headers come before data, so data index 3 with 2 headers is adapter position 5.
        return index + getHeaderCount();
    }

    //在此处做VH的内部初始化工作
    public void onHolderCreated(MfwBaseViewHolder vh) {

    }

    public Object getStyle(int index) {
        return DEFAULT_STYLE;
    }

    public MfwMultiTypeAdapter registerHolder(Object style, Class vhClass, Object... VHArgs) {
        if (businessCreator == null) {
            businessCreator = new MultiTypeBinder<>(this, executor);
            creators.add(0, businessCreator);
        }
        // A null style is stored under the default key, so registerHolder(null, ...) matches
        // getStyle's default.
        boolean empty = (style == null);
        if (empty) {
            style = DEFAULT_STYLE;
        }
        businessCreator.register(style, vhClass, VHArgs);
        // Returns the adapter so that registrations can be chained.
        return this;
    }

    public void registerConstructorParams(String style, Object... VHArgs) {
        if (businessCreator == null) {
            return;
        }
        businessCreator.putArgs(style, VHArgs);
    }

    public void setDEBUG(boolean DEBUG) {
        this.DEBUG = DEBUG;
        businessCreator.setDebug(DEBUG);
    }


    public void addFooterView(View footer) {
        if (footerCreator == null) {
            footerCreator = new FooterAdapter();
        }
        footerCreator.addView(footer);
        // Called after adding, so the count already includes the new footer: with 2 headers and 5
        // items, the first footer is reported at position 7.
        notifyItemInserted(getItemCount() - 1);
    }

    public int getFooterCount() {
        if (footerCreator == null) {
            return 0;
        }
        return footerCreator.getCount();
    }

    public boolean removeFooterView(View view) {
        if (footerCreator == null) {
            return false;
        }
        int index = footerCreator.removeView(view);
        if (index == -1) {
            return false;
        }
        int headerCount = headerCreator == null ? 0 : headerCreator.getCount();
        // Footers follow the headers and the data: footer index 1 with 1 header and 4 items is
        // position 6.
        int position = index + getContentItemCount() + headerCount;
        notifyItemRemoved(position);
        return true;
    }

    public void clearFooterView() {
        if (footerCreator == null) {
            return;
        }
        // Read before clearing, because the removed range must span the old footer count.
        int footerCount = footerCreator.getCount();
        footerCreator.clearViews();
        int position = getContentItemCount();
        int headerCount = headerCreator == null ? 0 : headerCreator.getCount();
        position += headerCount;
        notifyItemRangeRemoved(position, footerCount);
    }

    public void addHeaderView(View header) {
        if (headerCreator == null) {
            headerCreator = new HeaderFooterAdapter();
        }
        headerCreator.addView(header);
        // Headers start at position 0, so the newly added last header sits at count minus 1.
        notifyItemInserted(headerCreator.getCount() - 1);
    }

    public int getHeaderCount() {
        return headerCreator == null ? 0 : headerCreator.getCount();
    }

    public boolean removeHeaderView(View view) {
        if (headerCreator == null) {
            return false;
        }
        int index = headerCreator.removeView(view);
        if (index == -1) {
            return false;
        }
        // Header indexes equal adapter positions because headers come first.
        notifyItemRemoved(index);
        return true;
    }

    public void clearHeaderView() {
        if (headerCreator == null) {
            return;
        }
        int headerCount = headerCreator.getCount();
        headerCreator.clearViews();
        notifyItemRangeRemoved(0, headerCount);
    }

    @Override
    public final int getItemViewType(int index) {
        int headerCount = getHeaderCount();
        // Header and footer types are returned as their creators give them, without the data
        // offset. For this reason createHolder asks those creators first and moves on whenever
        // they return null.
        if (headerCreator != null && index < headerCount) {
            return headerCreator.getViewType(index);
        } else if (footerCreator != null && index >= getItemCount() - footerCreator.getCount()) {
            // Converts the position to a footer index: with 10 positions in total and 2 footers,
            // position 9 maps to 9 + 2 - 10 = 1.
            return footerCreator.getViewType(index + footerCreator.getCount() - getItemCount());
        } else {
            index -= headerCount;
            int extraTypes = 0;
            for (int i = 0; i < creators.size(); i++) {
                ItemCreator<MfwBaseViewHolder> itemCreator = creators.get(i);
                // A creator returns -1 for indexes it does not handle, and the offset then grows
                // by its count. For example, type 1 from a second creator that follows one owning
                // 3 types yields 4.
                int type = itemCreator.getViewType(index);
                if (type != -1) {
                    return extraTypes + type;
                }
                extraTypes += itemCreator.getCount();
            }
            return -1;
        }
    }

    public int getContentItemCount() {
        return data.size();
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (headerCreator != null) {
            itemCount += headerCreator.getCount();
        }
        if (footerCreator != null) {
            itemCount += footerCreator.getCount();
        }
        itemCount += getContentItemCount();
        return itemCount;
    }

    @Override
    public final void onBindViewHolder(@NonNull MfwBaseViewHolder holder, int index) {
        // Header and footer holders wrap views that are supplied whole, so they get no data
        // binding.
        if (index < getHeaderCount() || index >= getItemCount() - getFooterCount()) {
            return;
        }
        // The superclass binds by data index, so the header count is subtracted first.
        super.onBindViewHolder(holder, index - getHeaderCount());
    }

    @NonNull
    @Override
    public final MfwBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MfwBaseViewHolder vh = createHolder(parent, viewType);
        // This hook runs for every created holder, including header, footer and placeholder
        // holders.
        onHolderCreated(vh);
        return vh;
    }

    public int getViewTypeByStyle(String style) {
        for (int i = 0; i < creators.size(); i++) {
            ItemCreator<MfwBaseViewHolder> creator = creators.get(i);
            // Returns the first matching creator's type without adding the counts of earlier
            // creators; since businessCreator sits alone at index 0, that offset is 0.
            int type = creator.getViewTypeByStyle(style);
            if (type == -1) continue;
            return type;
        }
        return -1;
    }

    private MfwBaseViewHolder createHolder(@NonNull ViewGroup parent, int viewType) {
        // Header and footer creators are tried first; a null result passes the type on to the data
        // creators.
        if (headerCreator != null && getHeaderCount() != 0) {
            HeaderFooterViewHolder mfwTest = headerCreator.createViewHolder(parent, viewType);
            if (mfwTest != null) {
                return mfwTest;
            }
        }
        if (footerCreator != null && footerCreator.getCount() != 0) {
            HeaderFooterViewHolder mfwTest = footerCreator.createViewHolder(parent, viewType);
            if (mfwTest != null) {
                return mfwTest;
            }
        }
        for (int i = 0; i < creators.size(); i++) {
            ItemCreator<MfwBaseViewHolder> creator = creators.get(i);
            MfwBaseViewHolder test = null;
            if (creator == null || creator.getCount() == 0 || viewType >= creator.getCount()) {
                // Subtracts the counts of skipped creators, undoing the offset from
                // getItemViewType: with counts 3 and 2, type 4 becomes type 1 for the second
                // creator.
                viewType -= creator.getCount();
            } else {
                test = creator.createViewHolder(parent, viewType);
            }
            if (test != null) {
                return test;
            }
        }
        // No creator built a holder, so a plain TextView is wrapped in a SimpleViewHolder whose
        // bindData does nothing. With DEBUG on, the view is a red bar 200 pixels high labelled
        // "error view".
        TextView textView = new TextView(parent.getContext());
        if (DEBUG) {
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
            textView.setBackgroundColor(Color.RED);
            textView.setText("error view");
        }
        return new SimpleViewHolder(textView);
    }
}
