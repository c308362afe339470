/*
 * Describes one click that opens a page and links it to the click that opened the page before,
 * which forms a chain across navigations. Given a source model, the chaining constructor raises
 * level by one and stores the source's toJson text as prePage. It also extends pagePath with an
 * underscore and the new page, and copies the source's uri, page and, when none is passed,
 * pageSource. toJson flattens the model under the same short keys its field annotations carry,
 * nesting prePage and cutting that nesting past 100 levels. The Parcel form writes all fifteen
 * fields in a fixed order.
 */
package com.calterio.aichat.eventsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.calterio.aichat.eventsdk.core.annotation.EventFieldsAnnotation;

import java.util.UUID;

import org.json.JSONObject;

/**
 * 点击事件trigger分析
 * 用于标识跳转页面时的具体事项
 * 每次进入页面携带当前页面的具体信息给下个页面
 */
public final class ClickTriggerModel implements Parcelable, Cloneable {
    /**
     * id 链路上当次操作的唯一id
     */
    @EventFieldsAnnotation(key = "_tid")
    public String id;

    @EventFieldsAnnotation(key = "_tp")
    public String page;
    @EventFieldsAnnotation(key = "_tpt")
    public String pageTitle;

    /**
     * pageSource 页面来源
     */
    @EventFieldsAnnotation(key = "_tps")
    public String pageSource;

    /**
     * Holds the page names from the chain's root, joined by underscores; for example, a click from
     * home to detail gives home_detail. The constructor builds it and setPage rewrites it.
     */
    @EventFieldsAnnotation(key = "_tpa")
    public String pagePath;

    /**
     * uri 页面的链接
     */
    @EventFieldsAnnotation(key = "_turi")
    public String uri;

    /**
     * level 当前事件所处的链路层数
     */
    @EventFieldsAnnotation(key = "_tl")
    public int level = 0;
    /**
     * ObjectType 事件触点类型
     */
    @EventFieldsAnnotation(key = "_tot")
    public String objectType;

    /**
     * ObjectId 事件触点的id
     */
    @EventFieldsAnnotation(key = "_toid")
    public String objectId;

    /**
     * 上一个页面的链路信息
     */
    @EventFieldsAnnotation(key = "_tpre")
    public String prePage;

    /**
     * Apart from the copy and Parcel constructors, no constructor sets pagePosition or pageParams;
     * callers assign these public fields directly.
     */
    @EventFieldsAnnotation(key = "_tpos")
    public String pagePosition;

    @EventFieldsAnnotation(key = "_tprm")
    public String pageParams;

    /**
     * 前一个页面的URI
     */
    public String sourceUri;

    public String getSourceUri() {
        return sourceUri;
    }

    public String getSourcePage() {
        return sourcePage;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getPagePosition() {
        return pagePosition;
    }

    public String getPageParams() {
        return pageParams;
    }

    /**
     * 前一个页面的page
     */
    public String sourcePage;

    /**
     * 页面实例id
     */
    @EventFieldsAnnotation(key = "_tpi")
    public String pageInstanceId;

    /**
     * 创建触发对象
     *
     * @param objectType 建议总结objectType成table_card、article_card等固定枚举
     * @param objectId   建议具备唯一性
     */
    public ClickTriggerModel(String page, String uri, String pageTitle, String objectType, String objectId, String pageInstanceId,
                             ClickTriggerModel sourceModel) {
        // Passes a null pageSource, so the eight-argument constructor takes pageSource from
        // sourceModel whenever one is given.
        this(page, uri, pageTitle, objectType, objectId, null, pageInstanceId, sourceModel);
    }

    public static String newUuid() {
        return UUID.randomUUID().toString();
    }

    public ClickTriggerModel(String page, String uri, String pageTitle, String objectType, String objectId, String pageSource, String pageInstanceId, ClickTriggerModel sourceModel) {
        this.id = UUID.randomUUID().toString();
        this.page = page;
        this.uri = uri;
        this.pageTitle = pageTitle;
        this.objectType = objectType;
        this.objectId = objectId;
        this.pageInstanceId = pageInstanceId;
        if (sourceModel != null) {
            this.level = sourceModel.getLevel() + 1;
            // Snapshots the source's JSON as text at this moment, so later changes to sourceModel
            // do not reach this model. That text already holds the source's own _tpre, so the
            // chain nests one level deeper per hop.
            this.prePage = sourceModel.toJson().toString();
            // For example, a source pagePath of home and a page of detail give home_detail.
            this.pagePath = sourceModel.getPagePath() + "_" + page;
            this.sourceUri = sourceModel.getUri();
            this.sourcePage = sourceModel.getPage();
        } else {
            // Without a source, this model is the chain's root: level is 0, pagePath is just the
            // page, and prePage, sourceUri and sourcePage stay null.
            this.level = 0;
            this.pagePath = page;
        }
        // A non-empty pageSource argument wins; otherwise the source's pageSource is inherited,
        // and with neither it stays null.
        if (!TextUtils.isEmpty(pageSource)) {
            this.pageSource = pageSource;
        } else if (sourceModel != null) {
            this.pageSource = sourceModel.getPageSource();
        }
    }

    /**
     * 复制对象，生成新的id
     */
    public ClickTriggerModel(ClickTriggerModel ms) {
        this.page = ms.page;
        this.uri = ms.uri;
        this.objectType = ms.objectType;
        this.objectId = ms.objectId;
        this.level = ms.level;
        this.prePage = ms.prePage;
        this.pagePath = ms.pagePath;
        // Every field is copied except id, which is drawn afresh, so the copy counts as a separate
        // operation in the chain.
        this.id = UUID.randomUUID().toString();
        this.pageSource = ms.pageSource;
        this.pageTitle = ms.pageTitle;
        this.sourceUri = ms.sourceUri;
        this.sourcePage = ms.sourcePage;
        this.pageInstanceId = ms.pageInstanceId;
        this.pagePosition = ms.pagePosition;
        this.pageParams = ms.pageParams;
    }

    @Override
    public ClickTriggerModel clone() {
        // Goes through the copy constructor rather than super.clone, so the clone also gets a new
        // id.
        return new ClickTriggerModel(this);
    }


    public int getLevel() {
        return level;
    }

    public String getObjectId() {
        return objectId;
    }

    public String getObjectType() {
        return objectType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getPageInstanceId() {
        return pageInstanceId;
    }


    public String getPage() {
        return page;
    }

    public String getUri() {
        return uri;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getDisplayTitle() {
        return TextUtils.isEmpty(pageTitle) ? page : pageTitle;
    }

    public String getId() {
        return id;
    }

    public void setPage(String page) {
        this.page = page;
        // Swaps only the last segment of pagePath: home_list_detail with page item becomes
        // home_list_item, and a null path or one without an underscore becomes just item. The cut
        // falls at the last underscore, so if the current page name itself contains one, only the
        // part after it is replaced.
        int prePageIndex = pagePath == null ? -1 : pagePath.lastIndexOf("_");
        String prePrePage = prePageIndex != -1 ? pagePath.substring(0, prePageIndex + 1) : "";
        this.pagePath = prePrePage + page;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public ClickTriggerModel(Parcel in) {
        this.page = in.readString();
        this.pageTitle = in.readString();
        this.level = in.readInt();
        this.pagePath = in.readString();
        this.uri = in.readString();
        this.id = in.readString();
        this.objectType = in.readString();
        this.objectId = in.readString();
        this.prePage = in.readString();
        this.pageSource = in.readString();
        this.pageInstanceId = in.readString();
        this.sourceUri = in.readString();
        this.sourcePage = in.readString();
        this.pageParams = in.readString();
        this.pagePosition = in.readString();
    }

    public void resetPageInstanceId() {
        this.pageInstanceId = newUuid();
    }

    /**
     * Returns this so that calls can be chained, unlike setPage and setUri.
     */
    public ClickTriggerModel setPageSource(String pageSource) {
        this.pageSource = pageSource;
        return this;
    }

    public ClickTriggerModel setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
        return this;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so null fields are simply absent.
            // sourceUri and sourcePage have no key and are never written.
            json.put("_tp", getPage());
            json.put("_turi", getUri());
            json.put("_tpt", getDisplayTitle());
            json.put("_tl", getLevel());
            json.put("_tpa", getPagePath());
            json.put("_tid", getId());
            json.put("_tot", getObjectType());
            json.put("_toid", getObjectId());
            json.put("_tps", getPageSource());
            json.put("_tprm", getPageParams());
            json.put("_tpos", getPagePosition());
            json.put("_tpi", getPageInstanceId());

            if (!TextUtils.isEmpty(prePage)) {
                JSONObject prePageJson = new JSONObject(prePage);
                // 链路过深时，只保留前100层的上级页面信息
                if (level > 100) {
                    // Trace: pointer starts on the direct parent at count 1, and each pass steps
                    // one _tpre deeper. After the pass at count 100 it sits on the 101st ancestor,
                    // whose _tpre is removed. If the chain ends sooner, optJSONObject yields null
                    // and the loop stops without cutting. The check uses the level field, not the
                    // real nesting depth.
                    JSONObject pointer = prePageJson;
                    int currentPointerLevel = 1;
                    while (pointer != null) {
                        if (currentPointerLevel <= 100) {
                            pointer = pointer.optJSONObject("_tpre");
                            currentPointerLevel++;
                        } else {
                            pointer.remove("_tpre");
                            pointer = null;
                        }
                    }
                }
                // The parsed object is nested rather than the raw string, so readers see _tpre as
                // a JSON object.
                json.put("_tpre", prePageJson);
            }
        } catch (Exception e) {
        }
        // Any exception, including prePage text that fails to parse, is swallowed, so the returned
        // object holds whatever keys were put before it.
        return json;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order, with level as an int in third place, is the wire format the Parcel
        // constructor reads back; changing one side alone shifts every later field.
        dest.writeString(page);
        dest.writeString(pageTitle);
        dest.writeInt(level);
        dest.writeString(pagePath);
        dest.writeString(uri);
        dest.writeString(id);
        dest.writeString(objectType);
        dest.writeString(objectId);
        dest.writeString(this.prePage);
        dest.writeString(pageSource);
        dest.writeString(pageInstanceId);
        dest.writeString(sourceUri);
        dest.writeString(sourcePage);
        dest.writeString(pageParams);
        dest.writeString(pagePosition);
    }


    public static final Parcelable.Creator<ClickTriggerModel> CREATOR = new Parcelable.Creator<ClickTriggerModel>() {
        @Override
        public ClickTriggerModel createFromParcel(Parcel in) {
            return new ClickTriggerModel(in);
        }

        @Override
        public ClickTriggerModel[] newArray(int size) {
            return new ClickTriggerModel[size];
        }
    };
}
