/*
 * Builds multitype ItemViewBinder instances for chat messages in which a per-message-type holder,
 * created by reflection from a Class, is wrapped inside a shared shell holder that owns the common
 * layout. Each binder inflates the shell layout and links child and shell in both directions. On
 * every bind it hands the shell the message plus a config model pulled from ChatConfigCallback.
 * The left/right variant picks its layout from the send flag. The center variant always uses one
 * layout and gives the shell its own listener.
 */
package com.calterio.aichat.xm.common.base.factory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calterio.aichat.xm.common.R;
import com.calterio.aichat.xm.common.base.listener.BaseVHListener;
import com.calterio.aichat.xm.common.base.model.IMessage;
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH;
import com.calterio.aichat.xm.common.view.cell.CenterMessageVH;
import com.calterio.aichat.xm.common.view.cell.LeftRightMessageVH;

import java.lang.reflect.InvocationTargetException;

import me.drakeet.multitype.ItemViewBinder;

public class BinderFactory {
    /**
     * Queried on every bind, not once at creation, so the config model a holder sees is whatever
     * the callback returns at bind time.
     */
    public interface ChatConfigCallback {
        IMessage getChatConfigModel();
    }

    public static <Model extends IMessage, VH extends BaseMessageVH<Model, LeftRightMessageVH<Model>>> ItemViewBinder<Model, ?>
    buildLeftRightMessageBinder(final boolean isSend, final ChatConfigCallback chatConfigCallback, final Class<VH> messageVH, final BaseVHListener messageVHListener, final RecyclerView recyclerView) {

        return new ItemViewBinder<Model, LeftRightMessageVH<Model>>() {
            @NonNull
            @Override
            public LeftRightMessageVH<Model> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

                LeftRightMessageVH<Model> parentVH = null;
                try {
                    // Needs a no-argument constructor on messageVH; if lookup, access or
                    // construction fails, the catch prints the stack trace and null is returned as
                    // the holder.
                    BaseMessageVH<Model, LeftRightMessageVH<Model>> childVH = messageVH.getDeclaredConstructor().newInstance();
                    childVH.setVHClickListener(messageVHListener);
                    childVH.setMRecyclerView(recyclerView);
                    childVH.setIsSend(isSend);
                    // isSend true selects the im_msg_common_right layout and false the left one;
                    // the same flag was given to the child above, so child and shell agree;
                    // attachToRoot is false because RecyclerView attaches the view itself.
                    View view = inflater.inflate(isSend ? R.layout.im_msg_common_right : R.layout.im_msg_common_left, parent, false);
                    parentVH = new LeftRightMessageVH<>(isSend, view, childVH);
                    // The shell is built from the child first, so the back-reference can only be
                    // set afterwards; both links exist before the holder is returned.
                    childVH.setParentVH(parentVH);
                } catch (IllegalAccessException | InstantiationException | InvocationTargetException |
                         NoSuchMethodException e) {
                    e.printStackTrace();
                }
                return parentVH;
            }

            @Override
            public void onBindViewHolder(@NonNull LeftRightMessageVH<Model> holder, @NonNull Model item) {
                holder.bindData(item, chatConfigCallback.getChatConfigModel());
            }
        };
    }

    /**
     * Same scheme as the left/right builder but without a send flag; commonVHListener goes to the
     * shell while messageVHListener goes to the child holder.
     */
    public static <Model extends IMessage, VH extends BaseMessageVH<Model, CenterMessageVH<Model>>> ItemViewBinder
    buildCenterMessageBinder(final ChatConfigCallback chatConfigCallback, final BaseVHListener commonVHListener, final Class<VH> messageVH, final BaseVHListener messageVHListener, final RecyclerView recyclerView) {

        return new ItemViewBinder<Model, CenterMessageVH<Model>>() {
            @NonNull
            @Override
            public CenterMessageVH<Model> onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

                CenterMessageVH<Model> parentVH = null;
                try {
                    BaseMessageVH<Model, CenterMessageVH<Model>> childVH = messageVH.getDeclaredConstructor().newInstance();
                    childVH.setVHClickListener(messageVHListener);
                    childVH.setMRecyclerView(recyclerView);
                    View view = inflater.inflate(R.layout.im_msg_common_center, parent, false);
                    parentVH = new CenterMessageVH<>(view, commonVHListener, childVH);
                    childVH.setParentVH(parentVH);
                } catch (IllegalAccessException | InstantiationException | InvocationTargetException |
                         NoSuchMethodException e) {
                    e.printStackTrace();
                }
                return parentVH;
            }

            @Override
            public void onBindViewHolder(@NonNull CenterMessageVH<Model> holder, @NonNull Model item) {
                holder.bindData(item, chatConfigCallback.getChatConfigModel());
            }
        };
    }

}
