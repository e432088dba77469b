/*
 * Reads the bundled country_codes.json asset on an io thread, parses it into AreaCode entries and
 * groups them by the first character of their name, then reports completion or failure on the main
 * thread through LoaderCallback. Call loadJsonFile first and read getCountryMap, findAreaCode or
 * getFirstAreaCode after onLoadComplete; before that they return null. The background parse writes
 * countryMap and areaCodes, which the lookup methods later read, and each new load replaces both.
 */
package com.syvazo.carego.module_login.widget.areacode;

import android.content.Context;
import android.text.TextUtils;

import com.syvazo.common.util.Logger;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class AreaCodeLoader {
    private String tag = getClass().getSimpleName();

    public AreaCodeLoader(Context context, LoaderCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public LinkedHashMap<String, ArrayList<AreaCode>> getCountryMap() {
        return countryMap;
    }

    public interface LoaderCallback {
        void onLoadComplete();

        void onLoadError();
    }

    /**
     * Cold observable: every subscribe runs parseAreaCodes again on an io thread and delivers
     * results on the main thread; an exception thrown while parsing arrives as onError.
     */
    private Observable<LinkedHashMap<String, ArrayList<AreaCode>>> observable = Observable.create(new ObservableOnSubscribe<LinkedHashMap<String, ArrayList<AreaCode>>>() {
        @Override
        public void subscribe(ObservableEmitter<LinkedHashMap<String, ArrayList<AreaCode>>> emitter) {
            emitter.onNext(parseAreaCodes());
            emitter.onComplete();
        }
    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    private Disposable disposable;

    /**
     * 找到默认的area code
     *
     * @param code 地区编码
     * @return AreaCode
     */
    public AreaCode findAreaCode(String code) {
        AreaCode areaCode = null;
        // Matches on the phone code field by exact string; an unknown code falls back to the first
        // entry, while an empty code or a list not yet loaded returns null.
        if (!TextUtils.isEmpty(code) && areaCodes != null && areaCodes.size() != 0) {
            for (int i = 0; i < areaCodes.size(); i++) {
                AreaCode ac = areaCodes.get(i);
                if (ac.getCode().equals(code)) {
                    areaCode = ac;
                    break;
                }
            }

            if (areaCode == null) {
                areaCode = getFirstAreaCode();
            }
        }
        return areaCode;
    }

    public AreaCode getFirstAreaCode() {
        Logger.debug(tag, "getFirstAreaCode");
        if (areaCodes != null && areaCodes.size() > 0) {
            return areaCodes.get(0);
        }

        return null;
    }

    public void loadJsonFile() {
        Logger.info(tag, "loadJsonFile");
        // Cancels any load still running so its callbacks cannot fire after this one starts.
        dispose();
        disposable = observable.subscribe(new Consumer<LinkedHashMap<String, ArrayList<AreaCode>>>() {
                                              // The map is not used here; callers read it through
                                              // getCountryMap once onLoadComplete fires.
                                              @Override
                                              public void accept(LinkedHashMap<String, ArrayList<AreaCode>> countryMap) {

                                              }
                                          }, new Consumer<Throwable>() {
                                              @Override
                                              public void accept(Throwable throwable) {
                                                  Logger.info(tag, "Load area code json file error.");
                                                  throwable.printStackTrace();
                                                  if (callback != null) {
                                                      callback.onLoadError();
                                                  }
                                              }
                                          }, new Action() {
                                              @Override
                                              public void run() {
                                                  Logger.info(tag, "Load area code json file complete.");
                                                  if (callback != null) {
                                                      callback.onLoadComplete();
                                                  }
                                              }
                                          }
        );
    }

    public void dispose() {
        Logger.info(tag, "onDestroy");
        if (disposable != null && !disposable.isDisposed()) {
            Logger.info(tag, "Read area code dispose.");
            disposable.dispose();
            disposable = null;
        }

    }

    private LinkedHashMap<String, ArrayList<AreaCode>> parseAreaCodes() {
        Logger.debug(tag, "initAreaCodeFromJson");
        countryMap = new LinkedHashMap<>();
        // If the asset cannot be read, readAssetText yields an empty string, Gson returns null for
        // it, and the size call below throws, which the observable turns into onLoadError.
        areaCodes = AssetJsonUtils.fromJson(AssetJsonUtils.readAssetText(context, "country_codes.json"),
                new TypeToken<ArrayList<AreaCode>>() {
                }.getType());

        for (int i = 0; i < areaCodes.size(); i++) {
            AreaCode areaCode = areaCodes.get(i);
            // Ids follow JSON order and are set before regrouping, so they need not match the
            // final list position: entries A1, B1, A2 get ids 0, 1, 2 but end up listed A1, A2,
            // B1.
            areaCode.setId(i);
            String countryLetter = String.valueOf(areaCode.getCountryFirstChar());
            // LinkedHashMap keeps letters in the order they first appear in the file, not sorted.
            if (countryMap.containsKey(countryLetter)) {
                countryMap.get(countryLetter).add(areaCode);
            } else {
                // This local shadows the field only inside this block; the loop bound still uses
                // the field list.
                ArrayList<AreaCode> areaCodes = new ArrayList<>();
                areaCodes.add(areaCode);
                countryMap.put(countryLetter, areaCodes);
            }
        }

        // Rebuilds the field list in group order so findAreaCode and getFirstAreaCode see the
        // grouped order.
        areaCodes.clear();
        for (String key : countryMap.keySet()) {
            areaCodes.addAll(countryMap.get(key));
        }
        return countryMap;
    }

    private LinkedHashMap<String, ArrayList<AreaCode>> countryMap;
    private ArrayList<AreaCode> areaCodes;
    private Context context;
    private LoaderCallback callback;
}
