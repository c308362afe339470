/*
 * Collects the head meta tags of the page shown in an MfwHybridWebView by running a script, and
 * hands their values to listeners. startRead reads only when the WebView's URL differs from the
 * one last read; the script callback fills allMetaMap and then answers and drains the observers
 * queued while no read had finished. The register methods answer at once when a read for the
 * current URL is complete, and queue otherwise. hasReady, currentUrl, allMetaMap and the observer
 * list are shared between the register calls and that callback.
 */
package com.calterio.aichat.xm.common.hybrid.utils;

import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calterio.aichat.xm.common.hybrid.widget.MfwHybridWebView;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class HybridMetaReader {
  /**
   * One element of the JSON array the script returns; Gson fills key and content by matching field
   * names.
   */
  public class MetaItem {
    String key = "";
    String content = "";
  }

  public interface SingleMetaListener extends MetaListener {
    void onBack(String content);
  }

  public interface MultiMetaListener extends MetaListener {
    void onBack(HashMap<String, String> contentTable);
  }
  // 	为避免多次回调产生的重复读取，使用一个标志位，只有在新页面和首次读取时进行读取
  private String currentUrl = null;
  /**
   * Set only after a read's result has been parsed and the queued observers answered, and reset at
   * the start of every read.
   */
  private boolean hasReady = false;
  private Hashtable<String, String> allMetaMap = new Hashtable<String, String>();

  private ArrayList<MetaObserver> metaObservers = new ArrayList<>();
  private MfwHybridWebView mfwWebView;

  public HybridMetaReader(MfwHybridWebView mfwHybridWebView) {
    mfwWebView = mfwHybridWebView;
  }

  /**
   * Expired means the WebView now shows a URL other than currentUrl; a new read is then started,
   * so the caller queues its listener instead of answering from stale values. A null mfwWebView
   * never counts as expired.
   */
  private boolean checkExpired() {
    boolean isExpired = (mfwWebView != null && !TextUtils.equals(currentUrl, mfwWebView.getUrl()));
    if (isExpired) {
      startRead();
    }
    return isExpired;
  }

  /**
   * 	强制调用js进行读取， 通常这个不需要用， 除非你很确定到了某页面，需要去重置其内容
   */
  public void forceRead() {
    read();
  }

  /**
   * Cache and readiness are cleared before the asynchronous script runs, so register calls made
   * during the read queue up. currentUrl is left as it is, which lets forceRead re-read the same
   * page.
   */
  private void read() {
    hasReady = false;
    allMetaMap.clear();

    if (mfwWebView == null) {
      return;
    }
    // The script gathers each head meta element under its name attribute, or its property
    // attribute when name is empty, together with its content, then returns the list as a JSON
    // array passed through encodeURI.
    String js = "(function() { var jsonstr = \"[]\";var jsonarray = eval('('+jsonstr+')');var metas = document.head.getElementsByTagName('meta');for (var i = 0, len = metas.length; i < len; i++) {    var meta = metas[i];    var name = meta.getAttribute('name');    var property = meta.getAttribute('property');    var content = meta.getAttribute('content');    var key;    if(name !== null && name !==''){         key = name;    }else if(property !== null && property !==''){         key = property;    }    if (key !== null && key !=='') {         var metaJson = eval('('+\"{}\"+')');         metaJson['key'] = key;         metaJson['content'] = content;         jsonarray.push(metaJson);    }}var shrtxt = JSON.stringify(jsonarray);return encodeURI(shrtxt); })();";
    mfwWebView.evaluateJavascript(js, new ValueCallback<String>() {
      @Override
      public void onReceiveValue(String value) {
        // evaluateJavascript delivers the result as a quoted JS string, so the quotes are
        // stripped. "+" is escaped to %2B first because encodeURI leaves it unchanged and
        // URLDecoder would otherwise turn it into a space.
        String resultString = value.replace("\"", "").replace("+", "%2B");
        String decode = URLDecoder.decode(resultString);

        // 解析
        try {
          Type type = new TypeToken<ArrayList<MetaItem>>(){ }.getType();
          ArrayList<MetaItem> metaItems = new Gson().fromJson(decode, type);

          allMetaMap.putAll(convertMetaItems(metaItems));

          // 回调
          for (int index = 0; index < metaObservers.size(); index++) {
            MetaObserver metaObserver = metaObservers.get(index);
            // 只有1个key进行单独回调
            if (metaObserver.keys.length == 1 && metaObserver.metaListener instanceof SingleMetaListener) {
              SingleMetaListener singleMetaListener = (SingleMetaListener) metaObserver.metaListener;
              singleMetaListener.onBack(allMetaMap.get(metaObserver.keys[0]));
            } else if (metaObserver.keys.length > 1 && metaObserver.metaListener instanceof MultiMetaListener) {
              // key的数量大于1，批量回调
              HashMap<String, String> groupMap = new HashMap<>();
              for (String key : metaObserver.keys) {
                groupMap.put(key, allMetaMap.get(key));
              }
              ((MultiMetaListener) metaObserver.metaListener).onBack(groupMap);
            }
          }

          // Reached only when parsing succeeds. If it throws, hasReady stays false and the queue
          // is kept for the next read.
          metaObservers.clear();
          hasReady = true;
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
  }

  public class MetaObserver {
    MetaListener metaListener;
    String[] keys;

    public MetaObserver(String[] forKeys, MetaListener listener) {
      keys = forKeys;
      metaListener = listener;
    }

    public MetaObserver(String forKey, SingleMetaListener listener) {
      keys = new String[] {forKey};
      metaListener = listener;
    }
  }

  public interface MetaListener { }

  /**
   * 	从HashTable即allMetaMap引用中获取指定key的值
   * 	如果已经读取或未检查URL有没有更改，就会马上返回，打印信息可以对比时间顺序
   * 	如非，则会在读取完毕后顺序回调每一个listener
   */
  public void registerMultiMetaListener(String[] keys, final MultiMetaListener listener) {
    // checkExpired is evaluated only when hasReady is true; if it finds a new URL it starts a read
    // and the listener is queued. Keys absent from the page map to null.
    if (hasReady && !checkExpired()) {
      // 当前url已读取, 批量组组，然后直接回调
      HashMap<String, String> groupMap = new HashMap<>();
      for (String key : keys) {
        groupMap.put(key, allMetaMap.get(key));
      }
      listener.onBack(groupMap);
    } else {
      // 没有读取, listener加入队列， 读取完成后则回调
      metaObservers.add(new MetaObserver(keys, listener));
    }
  }

  /**
   * 	从HashTable即allMetaMap引用中获取指定key的值
   * 	如果已经读取或未检查URL有没有更改，就会马上返回
   * 	如非，则会在读取完毕后回调
   */
  public void registerSingleMetaListener(String key, final SingleMetaListener listener) {
    if (hasReady && !checkExpired()) {
      // 已读取
      listener.onBack(allMetaMap.get(key));
    } else {
      // 没有读取
      metaObservers.add(new MetaObserver(key, listener));
    }
  }

  /**
   * 	检查URL有没有更改，如果更改了则重读
   */
  public void startRead() {
    // currentUrl is updated before reading, so a second call for the same URL does nothing, even
    // while the first read is still pending.
    if (mfwWebView != null && !TextUtils.equals(currentUrl, mfwWebView.getUrl())) {
      currentUrl = mfwWebView.getUrl();
      read();
    }
  }

  /**
   * Skips null items and items whose key or content is empty, so a meta with empty content later
   * reads as null. A later duplicate key replaces the earlier one.
   */
  private HashMap<String, String> convertMetaItems(List<MetaItem> metaItems) {
    HashMap<String, String> metaTable = new HashMap<>();
    if (metaItems == null) {
      return metaTable;
    }

    for (int i = 0; i < metaItems.size(); i++) {
      MetaItem metaItem = metaItems.get(i);
      if (metaItem != null && !TextUtils.isEmpty(metaItem.key) && !TextUtils.isEmpty(metaItem.content)) {
        metaTable.put(metaItem.key, metaItem.content);
      }
    }

    return metaTable;
  }
}
