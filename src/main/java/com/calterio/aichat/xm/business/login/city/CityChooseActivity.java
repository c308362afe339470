/*
 * Runs a region picker screen that switches between a full list fragment and a search fragment as
 * the user types. Each text change in the search box goes through an Rx chain. The filter swaps
 * fragments and the top bar at once and drops empty input. A debounce of 200 ms follows, then
 * switchMap runs the presenter's search on the io scheduler. Results are handed to
 * CitySearchFragment on the main thread. The presenter is created last in onCreate and registers
 * itself through bindPresenter. Item clicks arrive through ModularBus and finish the screen with
 * RESULT_OK plus the country name and code. The back button finishes with RESULT_CANCELED.
 */
package com.calterio.aichat.xm.business.login.city;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import app.util.KeyboardUtils;

import com.calterio.aichat.xm.R;
import com.calterio.aichat.xm.business.login.city.modularbus.CityChooseEvent;
import com.calterio.aichat.xm.business.login.city.modularbus.generated.events.ModularBusMsgAsCityChooseBusTable;
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity;
import com.calterio.aichat.xm.common.utils.FragmentUtils;
import com.calterio.aichat.xm.common.utils.rxview2.RxView2;
import com.calterio.aichat.xm.common.view.SearchBar;
import com.calterio.aichat.xm.databinding.ActivityCityChooseBinding;
import com.calterio.router.interfaces.annotation.RouterUri;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import modularbus.ModularBus;

/**
 * 地区选择页
 * <p>
 * 关键类： {@link CityChooseRepertory}
 * {@link CityChooseContract}
 * {@link CityChoosePresenter}
 * {@link CityDataSource}
 * {@link CityFragment}
 * {@link CitySearchFragment}
 * {@link com.calterio.aichat.xm.business.login.city.model.ItemPoJo}
 */
@RouterUri(path = "/aichatxm/login/select_city", name = "城市选择页")
public class CityChooseActivity extends AIChatXMBaseActivity<ActivityCityChooseBinding> implements CityChooseContract.MView {
    /**
     * Tags used to find the existing fragments again after the activity is recreated.
     */
    public static final String city_fragment_tag = "city_fragment_tag";
    public static final String city_search_fragment_tag = "city_search_fragment_tag";

    private CityFragment cityFragment;
    private CitySearchFragment citySearchFragment;

    private EditText citySearchInput;
    private SearchBar searchBar;
    /**
     * The search stream subscription, disposed in onDestroy.
     */
    private Disposable subscription;

    @Override
    public void initContentView() {
    }

    /**
     * Filled in by the CityChoosePresenter constructor through bindPresenter, not by this class.
     */
    private CityChooseContract.MPresenter presenter;
    /**
     * Maps a data-source type to its list-mode title. Only the home-stay type has an entry, so
     * every other type falls back to the default title set in onCreate.
     */
    private HashMap<String, String> titleMap = new HashMap<>();

    private String dataSourceType;
    private String centerTitleWhenListShow;

    public CityChooseActivity() {
        titleMap.put(CityChooseConstant.CityChooseRepertoryType.TYPE_HOME_STAY, "目的地选择");
    }

    /**
     * true switches to list mode: the title comes from the data type and the left button cancels.
     * false switches to search mode: a fixed title, and a right button that clears the input and
     * goes back to the list.
     */
    private void changeTopBarStyle(boolean showList) {
        if (showList) {
            aiChatXMBinding.menuTitle.setText(centerTitleWhenListShow);
            aiChatXMBinding.menuLeftBtn.setVisibility(View.VISIBLE);
            aiChatXMBinding.menuRightBtn.setVisibility(View.GONE);
            aiChatXMBinding.menuTitle.setVisibility(View.VISIBLE);
            // Each branch installs its own click listener, so the visible button always does what
            // the current mode requires.
            aiChatXMBinding.menuLeftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    setResult(RESULT_CANCELED, intent);
                    finish();
                }
            });
        } else {
            aiChatXMBinding.menuTitle.setText("查找城市");
            aiChatXMBinding.menuLeftBtn.setVisibility(View.GONE);
            aiChatXMBinding.menuRightBtn.setVisibility(View.VISIBLE);
            aiChatXMBinding.menuRightBtn.setTextColor(ContextCompat.getColor(this, R.color.c_30a2f2));
            aiChatXMBinding.menuRightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the keyword before swapping fragments, so the search box and the
                    // visible list agree.
                    citySearchInput.setText(null);
                    FragmentUtils.hideFragment(getSupportFragmentManager(), citySearchFragment);
                    FragmentUtils.addOrShowFragment(getSupportFragmentManager(), cityFragment, R.id.container, city_fragment_tag);
                    changeTopBarStyle(true);
                    KeyboardUtils.hideSoftInput(CityChooseActivity.this, citySearchInput);
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();

        // Read before super.onCreate and kept final so the anonymous search callback below can put
        // it into every request bundle. When the extra is absent it defaults to PAGE_TYPE_LOCAL
        // (1).
        final int pageType = intent.getIntExtra("intent_extra_name_pagetype", CityChooseConstant.IPageTypeConstant.PAGE_TYPE_LOCAL);

        // Every binding view is accessed only after this call.
        super.onCreate(savedInstanceState);

        dataSourceType = intent.getStringExtra("intent_extra_name_datasource");
        // A missing or unknown data-source type gives null here, which the next check replaces
        // with the default title.
        centerTitleWhenListShow = titleMap.get(dataSourceType);
        if (TextUtils.isEmpty(centerTitleWhenListShow)) {
            centerTitleWhenListShow = "选择国家或地区";
        }
        aiChatXMBinding.menuTitle.setText(centerTitleWhenListShow);
        aiChatXMBinding.menuLeftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                setResult(RESULT_CANCELED, intent);
                finish();
            }
        });
        searchBar = aiChatXMBinding.searchBar;
        searchBar.hideInputMethod();
        final String searchTip = intent.getStringExtra("intent_extra_name_searchtip");
        citySearchInput = searchBar.findViewById(R.id.search_bar_edit);
        citySearchInput.setHint(searchTip);
        // IME_NULL leaves the keyboard without a special action button. Searching is driven only
        // by text changes.
        citySearchInput.setImeOptions(EditorInfo.IME_NULL);
        // The clear handler only calls the default behaviour and adds nothing of its own.
        searchBar.setOnSearchBarListener(new SearchBar.SimpleOnSearchBarListener() {

            @Override
            public void onClearClicked() {
                super.onClearClicked();
            }
        });

        // The stream stays alive until onDestroy and feeds every keyword search to the search
        // fragment.
        subscription = RxView2.afterTextChanged(citySearchInput)
                .filter(new Predicate<CharSequence>() {
                    @Override
                    public boolean test(@io.reactivex.annotations.NonNull CharSequence charSequence) throws Exception {
                        // The filter does the mode switching as a side effect. Non-empty text
                        // shows the search fragment in search mode and clears old results. Empty
                        // or null text restores the list and returns false, so no search request
                        // is made.
                        if (charSequence != null && !TextUtils.isEmpty(charSequence.toString())) {
                            FragmentUtils.hideFragment(getSupportFragmentManager(), cityFragment);
                            FragmentUtils.addOrShowFragment(getSupportFragmentManager(), citySearchFragment, R.id.container, city_search_fragment_tag);
                            changeTopBarStyle(false);
                            citySearchFragment.onSearchBack(null, false);
                            return true;
                        } else {
                            changeTopBarStyle(true);
                            FragmentUtils.hideFragment(getSupportFragmentManager(), citySearchFragment);
                            FragmentUtils.addOrShowFragment(getSupportFragmentManager(), cityFragment, R.id.container, city_fragment_tag);
                            citySearchFragment.onSearchBack(null, false);
                            return false;
                        }
                    }
                })
                .debounce(200, TimeUnit.MILLISECONDS)
                .switchMap(new Function<CharSequence, Observable<List>>() {
                    @Override
                    public Observable<List> apply(CharSequence sequence) {
                        return Observable.create(new ObservableOnSubscribe<List>() {
                            @Override
                            public void subscribe(final ObservableEmitter<List> emitter) throws Exception {
                                // The presenter pulls its parameters through apply(), which gives
                                // the keyword and page type in a Bundle, and returns results
                                // through accept().
                                presenter.searchData(new Consumer<List>() {
                                    @Override
                                    public void accept(List list) {
                                        // RxJava 2 does not accept null in onNext, so a null
                                        // result is turned into an empty list.
                                        if (list == null) {
                                            list = new ArrayList();
                                        }
                                        emitter.onNext(list);
                                    }

                                    @Override
                                    public Bundle apply() {
                                        Bundle bundle = new Bundle();
                                        bundle.putString(CityChoosePresenter.SEARCH_KEYWORD, sequence.toString());
                                        bundle.putInt(CityChoosePresenter.MDD_SEARCH_PAGETYPE, pageType);
                                        return bundle;
                                    }
                                });
                            }
                        }).subscribeOn(Schedulers.io());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List>() {
                    @Override
                    public void accept(List items) {
                        // Results that arrive after the activity is destroyed are dropped.
                        if (isDestroyed()) {
                            return;
                        }
                        citySearchFragment.onSearchBack(items, true);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isDestroyed()) {
                            return;
                        }
                        // On a stream error the fragment gets a null list, flagged as a finished
                        // search.
                        citySearchFragment.onSearchBack(null, true);
                    }
                });

        // Fragments are set up after the stream is built and before the presenter exists. The
        // presenter constructor binds itself to this view, so it is created last.
        initFragment(savedInstanceState);
        registerEvent();
        // loadRepertory returns the one shared repository, set up again for this screen's data
        // type.
        CityChooseRepertory cityChooseRepertory = CityChooseRepertory.loadRepertory(dataSourceType);
        new CityChoosePresenter(this, cityChooseRepertory, trigger);
    }

    /**
     * On a fresh start, creates both fragments and shows only the list. After recreation, reuses
     * the fragments the manager restored by tag, creates any that are missing, and always ends
     * with the list shown and the search fragment hidden. needShowLocation defaults to false and
     * isChina defaults to true.
     */
    private void initFragment(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        boolean needShowLocation = intent.getBooleanExtra("intent_needshow_location_boolean", false);
        boolean isChina = intent.getBooleanExtra("intent.is.china", true);

        if (savedInstanceState == null) {
            cityFragment = CityFragment.newInstance(isChina);
            cityFragment.setNeedshowLocationTip(needShowLocation);
            citySearchFragment = CitySearchFragment.newInstance();
            FragmentUtils.addOrShowFragment(getSupportFragmentManager(), cityFragment, R.id.container, city_fragment_tag);
        } else {
            cityFragment = (CityFragment) getSupportFragmentManager().findFragmentByTag(city_fragment_tag);
            if (cityFragment == null) {
                cityFragment = CityFragment.newInstance(isChina);
            }
            cityFragment.setNeedshowLocationTip(needShowLocation);
            citySearchFragment = (CitySearchFragment) getSupportFragmentManager().findFragmentByTag(city_search_fragment_tag);
            if (citySearchFragment == null) {
                citySearchFragment = CitySearchFragment.newInstance();
            }
            FragmentUtils.hideFragment(getSupportFragmentManager(), citySearchFragment);
            FragmentUtils.addOrShowFragment(getSupportFragmentManager(), cityFragment, R.id.container, city_fragment_tag);
        }
    }

    /**
     * Observes the two click events with this activity as lifecycle owner, so the handlers stop
     * once it is destroyed.
     */
    private void registerEvent() {
        ModularBusMsgAsCityChooseBusTable cityChooseMsgTable = ModularBus.getInstance().getTable(ModularBusMsgAsCityChooseBusTable.class);
        cityChooseMsgTable.CITY_CHOOSE_PHONE_CODE_CLICK().observe(this, this::onEventPhoneCodeItemClick);
        cityChooseMsgTable.CITY_CHOOSE_PHONE_CODE_SUG_CLICK().observe(this, this::onEventPhoneCodeSuggestItemClick);
    }

    @Override
    public boolean needPageEvent() {
        return true;
    }


    @Override
    public String getPageName() {
        return "城市选择页";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the search stream so no further results reach the fragments.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Opens the keyboard 300 ms later through the search bar's message queue, rather than right
     * away.
     */
    public void showInput() {
        searchBar.postDelayed(() -> {
            searchBar.showInputMethod();
        }, 300);
    }

    /**
     * Returns the chosen entry's Chinese name and country code, then closes the screen. The
     * suggestion handler below returns the same extras.
     */
    public void onEventPhoneCodeItemClick(CityChooseEvent.PhoneCodeItemClick event) {
        Intent intent = new Intent();
        intent.putExtra("intent_country_name", event.phoneCodeModel.getChinaName());
        intent.putExtra("intent_country_code", event.phoneCodeModel.getCountryCode());
        setResult(RESULT_OK, intent);
        finish();
    }

    public void onEventPhoneCodeSuggestItemClick(CityChooseEvent.PhoneCodeSuggestItemClick event) {
        Intent intent = new Intent();
        intent.putExtra("intent_country_name", event.phoneCodeModel.getChinaName());
        intent.putExtra("intent_country_code", event.phoneCodeModel.getCountryCode());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void bindPresenter(CityChooseContract.MPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public CityChooseContract.MPresenter getPresenter() {
        return presenter;
    }

    /**
     * A touch that goes down outside the search bar's bounds hides the keyboard and removes focus.
     * For example, with the bar at top 100 and bottom 200, a press at y = 250 hides it. Because
     * the checks are strict, a press exactly on an edge counts as outside.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (event.getX() > searchBar.getLeft()
                    && event.getX() < searchBar.getRight()
                    && event.getY() > searchBar.getTop()
                    && event.getY() < searchBar.getBottom()) {
                //点击搜索事件交给EditText和Listener自己处理，咱们什么都不用管。
            } else {
                searchBar.hideInputMethod();
                searchBar.getInputEditText().clearFocus();//让搜索框失去焦点。
            }
        }

        // Every event is still passed on, so this check never blocks normal touch handling.
        return super.dispatchTouchEvent(event);
    }

}
