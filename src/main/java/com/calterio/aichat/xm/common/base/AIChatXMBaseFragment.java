/*
 * Base fragment that inflates its view binding by reflection from the subclass's type argument and
 * supplies page name and page URI to the event-tracking base class. onAttach records the context
 * and, when it is an AIChatXMBaseActivity, the host activity; the loading-animation calls and the
 * back-press listener registration go through that host. onCreateView inflates the binding and
 * runs init() on a fresh inflate, or runs update() when the binding is still held. onDestroyView
 * unregisters the listener and clears the binding, so the next onCreateView inflates again.
 */
package com.calterio.aichat.xm.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.calterio.aichat.eventsdk.core.BaseEventFragment;
import com.calterio.aichat.xm.common.page.PageEventCollection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class AIChatXMBaseFragment<FT extends ViewBinding> extends BaseEventFragment implements AIChatXMBaseActivity.BackPressListener {

     /**
      * Set in onAttach and returned by getContext, so getContext yields null before the first
      * attach.
      */
     private Context mContext;

     protected FT _AIChatXMFBinding;
     protected View rootView;

     /**
      * The loading-animation methods do nothing while this is null.
      */
     private AIChatXMBaseActivity attachActivity;

     /**
      * Runs after each fresh inflate in onCreateView, which includes the first onCreateView after
      * every onDestroyView.
      */
     public abstract void init();
     /**
      * Runs instead of init() when onCreateView is called again while the binding is still held.
      */
     public void update() {
     }

     public void showLoadingBlockAnimation() {
          if (attachActivity != null) {
               attachActivity.showLoadingBlockAnimation();
          }
     }

     public void showLoadingAnimation() {
          if (attachActivity != null) {
               attachActivity.showLoadingAnimation();
          }
     }

     public void dismissLoadingAnimation() {
          if (attachActivity != null) {
               attachActivity.dismissLoadingAnimation();
          }
     }

     @Override
     public abstract String getPageName();

     @Override
      public void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
     }

     @Override
     public void onAttach(@NonNull Context context) {
          super.onAttach(context);
          this.mContext = context;
          if (context instanceof AIChatXMBaseActivity) {
               attachActivity = (AIChatXMBaseActivity) context;
          }
     }

     @Override
     public void onAttach(@NonNull Activity activity) {
          super.onAttach(activity);
          attachActivity = (AIChatXMBaseActivity) activity;
     }

     @Override
     public Context getContext() {
          return mContext;
     }

     @Override
     public View onCreateView(@NonNull LayoutInflater inflater,
                              ViewGroup container, Bundle savedInstanceState) {
          // 将当前 Fragment 注册为宿主 Activity 的返回键监听
          attachActivity.registerBackPressListener(this);
          try {
               // 优先检查是否已经初始化过 ViewBinding 实例（避免重复初始化）
               if (_AIChatXMFBinding == null) {
                    // 通过 Java 泛型机制反射获取当前 Fragment 的 ViewBinding 类
                    Type parent = this.getClass().getGenericSuperclass();
                    // This only works when the concrete class directly extends this one with a
                    // type argument, e.g. class ChatFragment extends
                    // AIChatXMBaseFragment<FragmentChatBinding>; argument 0 is then
                    // FragmentChatBinding, whose generated static inflate(LayoutInflater,
                    // ViewGroup, boolean) is called.
                    if (parent instanceof ParameterizedType) {
                         Class<?> mClass = (Class<?>) ((ParameterizedType) parent)
                                 .getActualTypeArguments()[0];
                         // 通过反射调用 ViewBinding 类的 inflate 静态方法来加载布局视图
                         Method method = mClass.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
                         // The receiver is null because inflate is static, and attachToParent is
                         // false so the view is not added to container here.
                         _AIChatXMFBinding = (FT) method.invoke(null, getLayoutInflater(), container, false);
                         if (_AIChatXMFBinding != null) {
                              // 从加载完成的布局中提取根视图，保存至 rootView 成员变量供后续使用
                              rootView = _AIChatXMFBinding.getRoot();
                         }
                    }
                    // init() runs even when the superclass is not parameterized and no binding was
                    // made; rootView then keeps whatever it held before.
                    init();
               } else {
                    update();
               }
          } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
               // Reflection failures are only printed, and the method goes on to return the
               // current rootView, which may be null.
               e.printStackTrace();
          }
          if (rootView != null) {
               // 如果当前视图已经被添加到父容器中，则从父容器移除自己，防止重复添加
               ViewGroup parent = (ViewGroup) rootView.getParent();
               // A reused rootView can still sit in its old container, and adding a view that
               // already has a parent throws, so it is detached first.
               if (parent != null) {
                    parent.removeView(rootView);
               }
          }
          return rootView;
     }

     @Override
     public void onDestroyView() {
          attachActivity.removeBackPressListener(this);
          super.onDestroyView();
          // With the binding cleared, the next onCreateView takes the inflate-and-init() path
          // instead of update().
          _AIChatXMFBinding = null;
     }

     @Override
     public void onSaveInstanceState(Bundle outState) {
          String F_DEL_VIEW = "WORKAROUND_FOR_BUG_19917_KEY";
          String F_DEL_VIEW_VALUE = "WORKAROUND_FOR_BUG_19917_VALUE";
          // A fixed marker entry is written before the superclass saves its state, so the saved
          // bundle always holds at least one entry.
          outState.putString(F_DEL_VIEW, F_DEL_VIEW_VALUE);
          super.onSaveInstanceState(outState);
     }

     @Override
     public String getPageUri() {
          // The page attribute is looked up once from getPageName() and cached in the inherited
          // field; the URI is rebuilt from it and the inherited parameter map on every call.
          if (mPageAttribute == null) {
               mPageAttribute = PageEventCollection.getPageAttribute(getPageName());
          }
          return PageEventCollection.getPageUri(mPageAttribute, mParamsMap);
     }

     @Override
     public boolean onBackPress() {
          return false;
     }
}
