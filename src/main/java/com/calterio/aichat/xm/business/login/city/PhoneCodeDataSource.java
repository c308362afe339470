/*
 * Builds the phone-code country index off the main thread and runs keyword searches over it.
 * loadData creates one ItemPoJo whose map comes from PhoneCodeUtils and whose letter list is the
 * sorted keys with the hot key in front, stores it in itemPoJo and delivers it on the main thread.
 * loadSearchData reads that field, so loadData or setItemPoJo must have run first. Its matches
 * come back as a list, or an empty list if the search throws.
 */
package com.calterio.aichat.xm.business.login.city;

import android.annotation.SuppressLint;

import com.calterio.aichat.xm.business.login.city.model.ItemPoJo;
import com.calterio.aichat.xm.business.login.city.phone.PhoneCodeModel;
import com.calterio.aichat.xm.business.login.city.phone.PhoneCodeUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import io.reactivex.functions.Function;

public class PhoneCodeDataSource implements CityDataSource {

    private ItemPoJo itemPoJo;

    @Override
    @SuppressLint("CheckResult")
    public void loadData(final Consumer<List<ItemPoJo>> callback) {
        // The callback only seeds the stream; the mapping ignores it, builds the data on a
        // computation thread and the result is handed back on the main thread.
        Observable.just(callback)
                .map(new Function<Consumer, List<ItemPoJo>>() {
                    @Override
                    public List<ItemPoJo> apply(Consumer response) throws Exception {
                        List<ItemPoJo> result = new ArrayList<>(1);
                        itemPoJo = new ItemPoJo();
                        itemPoJo.title = "全部";
                        result.add(itemPoJo);

                        PhoneCodeUtils instance = PhoneCodeUtils.getInstance();
                        itemPoJo.map.putAll(instance.getPhoneCodeMap());
                        Set<String> country = itemPoJo.map.keySet();
                        itemPoJo.leter.addAll(country);
                        // Keys are sorted in natural string order before the hot key is inserted
                        // at index 0, so the hot group always leads.
                        Collections.sort(itemPoJo.leter);
                        itemPoJo.leter.add(0, "热门");
                        // The hot list is added after the keys were copied, so its key appears in
                        // leter once, through the insert above.
                        itemPoJo.map.put("热门", PhoneCodeUtils.getHotCountry());
                        return result;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<List<ItemPoJo>>() {
                    @Override
                    public void accept(List<ItemPoJo> itemPoJos) throws Exception {
                        callback.accept(itemPoJos);
                    }
                });
    }

    @Override
    @SuppressLint("CheckResult")
    public void loadSearchData(final Consumer<List> callback) {
        Observable.just(callback)
                .map(new Function<Consumer, Map<String, PhoneCodeModel>>() {
                    @Override
                    public Map<String, PhoneCodeModel> apply(Consumer consumer) throws Exception {
                        // The keyword is read from the object the consumer returns and
                        // lower-cased, making all five field comparisons case-insensitive.
                        String keyWord = consumer.apply().getString("search_keyword").toLowerCase();
                        Map<String, PhoneCodeModel> map = new HashMap<>();
                        for (Map.Entry<String, List> elem : itemPoJo.map.entrySet()) {
                            for (Object item : elem.getValue()) {
                                // Every stored value is assumed to be a PhoneCodeModel; any other
                                // element throws and ends in the empty-list branch.
                                PhoneCodeModel phoneCodeModel = (PhoneCodeModel) item;
                                if (phoneCodeModel.getChinaName().toLowerCase().contains(keyWord)
                                        || phoneCodeModel.getCountryCode().toLowerCase().contains(keyWord)
                                        || phoneCodeModel.getSimapleCode().toLowerCase().contains(keyWord)
                                        || phoneCodeModel.getFullPinyin().toLowerCase().contains(keyWord)
                                        || phoneCodeModel.getEnglishName().toLowerCase().contains(keyWord)) {
                                    // Matches are keyed by Chinese name, so a country listed in
                                    // several groups is returned once, and the first one met is
                                    // kept. Because this is a HashMap, result order does not
                                    // follow the index order.
                                    if (!map.containsKey(phoneCodeModel.getChinaName())) {
                                        map.put(phoneCodeModel.getChinaName(), phoneCodeModel);
                                    }
                                }
                            }
                        }
                        return map;
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Map<String, PhoneCodeModel>>() {
                    @Override
                    public void accept(Map<String, PhoneCodeModel> stringObjectMap) throws Exception {
                        List list = new ArrayList();
                        list.addAll(stringObjectMap.values());
                        callback.accept(list);
                    }
                }, new io.reactivex.functions.Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any failure, such as a null itemPoJo or a null keyword, reaches the
                        // caller as an empty list rather than an error.
                        callback.accept(new ArrayList());
                    }
                });
    }

    /**
     * Lets a caller supply the index directly, so searches can run without loadData.
     */
    public void setItemPoJo(ItemPoJo itemPoJo) {
        this.itemPoJo = itemPoJo;
    }
}
