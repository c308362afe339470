/*
 * Holds one page's trigger context and links it to the page that opened it. The constructors
 * derive the depth level, the underscore-joined page path and the page source from a parent
 * trigger. They store the parent as its JSON text, so every trigger carries the whole chain of
 * earlier pages nested under "_tpre". toJson writes the fields under their short keys and trims
 * the nested chain once the level passes 100. Parcelable support lets triggers cross intents and
 * fragment arguments, and clone gives a copy with a fresh trigger id.
 */
package com.calterio.core.eventsdk;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calterio.core.eventsdk.annotation.EventFieldsAnnotation;

import java.util.UUID;

import org.json.JSONObject;

/**
 * description:触发点击事件，一些上下文的描述信息可以从此而来，层次关系为：
 * 首页Tab1->推荐页->模块类型1列表页(模块名)->美食与玩乐列表页->featured list列表页->具体的某家餐厅(所在目的地)详情页,
 * 则以具体的详情页作为用户层次关系的落脚点来描述，层次关系如=》所示
 * 从详情页向上一级一级的返回，以首页Tab1作为层级关系顶端。
 * (=> 首页Tab1=> 推荐页=>模块类型1列表页(模块名)=>美食与玩乐列表页=>featured list列表页=>具体的某家餐厅(所在目的地)详情页)
 */
public final class ClickTriggerModel implements Parcelable, Cloneable {
    /**
     * 当前页面的名字
     */
    @EventFieldsAnnotation(key = "_tp")
    public String pageName;

    /**
     * Every trigger field carries the key it is written under; toJson uses the same keys.
     */
    @EventFieldsAnnotation(key = "_turi")
    public String pageUri;

    /**
     * The parent trigger's toJson output as text. It stays null for a root trigger.
     */
    @EventFieldsAnnotation(key = "_tpre")
    public String preTriggerJson;
    /**
     * 当前页面桥接的等级，可以通过json不断的遍历下去，而且层级带来的无非是用户路径关系
     * 每有一个上级trigger，层级加一，上级trigger以json的形式嵌套在最外层一级。
     * 这样的层级关系会一直往下扯，json过大，由此需要判定层级关系，cut tree：
     * 层级超过100时，toJson只保留100级嵌套的_tpre。
     */
    @EventFieldsAnnotation(key = "_tl")
    public int level = 0;

    @EventFieldsAnnotation(key = "_tpa")
    public String pagePath;

    /**
     * 每次触发点击事件产生唯一的一次id
     */
    @EventFieldsAnnotation(key = "_tid")
    public String triggerId;

    /**
     * 触发点击事件时的类型
     */
    @EventFieldsAnnotation(key = "_tot")
    public String triggerType;

    /**
     * 触发时的sourceId
     */
    @EventFieldsAnnotation(key = "_toid")
    public String triggerObjectId;

    /**
     * 该页面来自用户所点击的source
     */
    @EventFieldsAnnotation(key = "_tps")
    public String pageSource;

    @EventFieldsAnnotation(key = "_tpt")
    public String pageTitle;

    @EventFieldsAnnotation(key = "_tprm")
    public String tprmId;

    @EventFieldsAnnotation(key = "_tpos")
    public String tposId;

    @EventFieldsAnnotation(key = "_tpi")
    public String pageIdentifier;

    @EventFieldsAnnotation(key = "_page_mdd_id")
    public String mddId;

    /**
     * 上一个页面
     */
    public String prePageUri;
    /**
     * Filled only when a parent trigger is given; a copy takes them over from the source.
     */
    public String prePageName;

    /**
     * @param triggerObjectId 上级页面记录的这个ID
     * @param preTriggerModel   上级页面的trigger，可为空
     */
    public ClickTriggerModel(String pageName, String pageUri, String pageTitle, @Nullable String triggerType, @Nullable String triggerObjectId, String pageIdentifier, @Nullable ClickTriggerModel preTriggerModel) {
        // Same as the full constructor without a page source, so the source is inherited from the
        // parent, if there is one.
        this(pageName, pageUri, pageTitle, triggerType, triggerObjectId, null, pageIdentifier, preTriggerModel);
    }

    /**
     * @param triggerObjectId 上级页面记录的这个ID
     * @param preTriggerModel   上级页面的trigger，可为空
     */
    public ClickTriggerModel(String pageName, String pageUri, String pageTitle, @Nullable String triggerType, @Nullable String triggerObjectId, @Nullable String pageSource, String pageIdentifier, @Nullable ClickTriggerModel preTriggerModel) {
        // Every construction draws a new trigger id, while pageIdentifier comes from the caller.
        this.triggerId = UUID.randomUUID().toString();
        this.pageName = pageName;
        this.pageUri = pageUri;
        this.pageTitle = pageTitle;
        this.triggerType = triggerType;
        this.triggerObjectId = triggerObjectId;
        this.pageIdentifier = pageIdentifier;
        this.mddId=getMddId();

        if (preTriggerModel != null) {
            // For example, a parent at level 2 with path "Home_List" and a new page "Detail" gives
            // level 3 and path "Home_List_Detail".
            this.level = preTriggerModel.getLevel() + 1;
            // The parent is serialized once, here, so later changes to the parent object are not
            // reflected.
            this.preTriggerJson = preTriggerModel.toJson().toString();
            this.pagePath = preTriggerModel.getPagePath() + '_' + pageName;
            this.prePageUri = preTriggerModel.getPageUri();
            this.prePageName = preTriggerModel.getPageName();
        } else {
            this.level = 0;
            // A root trigger's path is just its own page name.
            this.pagePath = pageName;
        }

        // An explicit non-empty source wins. Otherwise it is inherited from the parent, and with
        // neither it stays null.
        if (!TextUtils.isEmpty(pageSource)) {
            this.pageSource = pageSource;
        } else if (preTriggerModel != null) {
            this.pageSource = preTriggerModel.getPageSource();
        }
    }

    public ClickTriggerModel(Parcel parcel) {
        // Reads must follow exactly the order of writeToParcel. Changing one of them without the
        // other shifts every later field.
        this.pageName = parcel.readString();
        this.pageTitle=parcel.readString();
        this.level = parcel.readInt();
        this.pagePath = parcel.readString();
        this.pageUri = parcel.readString();
        this.triggerId = parcel.readString();
        this.triggerType = parcel.readString();
        this.triggerObjectId = parcel.readString();
        this.preTriggerJson = parcel.readString();
        this.pageSource = parcel.readString();
        this.pageIdentifier = parcel.readString();
        this.prePageUri = parcel.readString();
        this.prePageName = parcel.readString();
        this.tprmId = parcel.readString();
        this.tposId = parcel.readString();
        this.mddId = parcel.readString();
    }

    public ClickTriggerModel(ClickTriggerModel model) {
        this.pageName = model.pageName;
        this.pageUri = model.pageUri;
        this.triggerType = model.triggerType;
        this.triggerObjectId = model.triggerObjectId;
        this.level = model.level;
        this.preTriggerJson = model.preTriggerJson;
        this.pagePath = model.pagePath;
        // The copy gets a new trigger id but keeps the page identifier and the whole chain.
        this.triggerId = UUID.randomUUID().toString();
        this.pageSource = model.pageSource;
        this.pageTitle = model.pageTitle;
        this.prePageUri = model.prePageUri;
        this.prePageName = model.prePageName;
        this.pageIdentifier = model.pageIdentifier;

        this.tposId = model.tposId;
        this.tprmId = model.tprmId;
        this.mddId=model.mddId;
    }

    public int getLevel() {
        return this.level;
    }

    public String getTriggerObjectId() {
        return triggerObjectId;
    }

    public String getTriggerType() {
        return triggerType;
    }

    public String getPageIdentifier() {
        return pageIdentifier;
    }

    public String getMddId(){
        return mddId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getPageUri() {
        return pageUri;
    }

    public String getPrePageName() {
        return prePageName;
    }

    public String getPreUri() {
        return prePageUri;
    }

    public String getPagePath() {
        return pagePath;
    }

    public String getTposId() {
        return tposId;
    }

    public String getTprmId() {
        return tprmId;
    }

    public String getPageSource() {
        return pageSource;
    }

    public String getPageTitle() {
        // The title falls back to the page name when it is null or empty.
        return TextUtils.isEmpty(pageTitle) ? pageName : pageTitle;
    }

    public String getTriggerId() {
        return triggerId;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
        final String replace;
        if (this.pagePath != null) {
            // Only the last path segment is replaced. For example, "Home_List_Detail" renamed to
            // "Info" becomes "Home_List_Info". A path with no underscore gives index -1 and an
            // empty prefix, so the path becomes just the new name.
            int index = this.pagePath.lastIndexOf("_");
            replace = this.pagePath.substring(0, index + 1);
        } else {
            replace = "";
        }
        this.pagePath = replace + pageName;
    }

    public void setPageUri(String pageUri) {
        this.pageUri = pageUri;
    }

    public static String randomUuid() {
        return UUID.randomUUID().toString();
    }

    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("_tp", this.getPageName());
            jsonObject.put("_turi", this.getPageUri());
            jsonObject.put("_tpt", this.getPageTitle());
            jsonObject.put("_tl", this.getLevel());
            jsonObject.put("_tpa", this.getPagePath());
            jsonObject.put("_tid", this.getTriggerId());
            jsonObject.put("_tot", this.getTriggerType());
            jsonObject.put("_toid", this.getTriggerObjectId());
            jsonObject.put("_tps", this.getPageSource());
            jsonObject.put("_tprm", this.getTprmId());
            jsonObject.put("_tpos", this.getTposId());
            jsonObject.put("_tpi", this.getPageIdentifier());
            jsonObject.put("_page_mdd_id",this.getMddId());

            // The stored parent JSON is parsed again on every call, so the trimming below works on
            // a private copy.
            if (!TextUtils.isEmpty(this.preTriggerJson)) {
                JSONObject temp = new JSONObject(this.preTriggerJson);
                //cut tree
                if (this.level > 100) {
                    int i = 1;
                    JSONObject node = temp;
                    while (true) {
                        if (node != null) {
                            // Walks down 100 "_tpre" links from the parent and cuts the chain
                            // below the node it reaches, so the parent keeps at most 100 nested
                            // ancestors. If the chain ends earlier, node becomes null and the loop
                            // stops.
                            if (i <= 100) {
                                node = node.optJSONObject("_tpre");
                                i++;
                            } else {
                                node.remove("_tpre");
                                node = null;
                            }
                        } else {
                            break;
                        }
                    }
                }
                jsonObject.put("_tpre", temp);
            }
        } catch (Exception e) {
        }
        return jsonObject;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The write order defines the parcel layout read by the parcel constructor.
        out.writeString(this.pageName);
        out.writeString(this.pageTitle);
        out.writeInt(this.level);
        out.writeString(this.pagePath);
        out.writeString(this.pageUri);
        out.writeString(this.triggerId);
        out.writeString(this.triggerType);
        out.writeString(this.triggerObjectId);
        out.writeString(this.preTriggerJson);
        out.writeString(this.pageSource);
        out.writeString(this.pageIdentifier);
        out.writeString(this.prePageUri);
        out.writeString(this.prePageName);
        out.writeString(this.tprmId);
        out.writeString(this.tposId);
        out.writeString(this.mddId);
    }

    public void refreshPageIdentifier() {
        // Gives the same trigger a new page identifier without touching its chain or trigger id.
        this.pageIdentifier = randomUuid();
    }

    public static final Parcelable.Creator<ClickTriggerModel> CREATOR
            = new Parcelable.Creator<ClickTriggerModel>() {
        @Override
        public ClickTriggerModel createFromParcel(Parcel parcel) {
            return new ClickTriggerModel(parcel);
        }

        @Override
        public ClickTriggerModel[] newArray(int size) {
            return new ClickTriggerModel[size];
        }
    };

    @Override
    public ClickTriggerModel clone() {
        // Goes through the copy constructor, so the clone has its own trigger id rather than a
        // field-for-field duplicate.
        return new ClickTriggerModel(this);
    }
}
