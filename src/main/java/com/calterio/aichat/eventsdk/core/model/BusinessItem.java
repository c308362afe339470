/*
 * Carries sixteen nullable strings describing a position, a page, a module and an item, so one
 * record can travel as Gson JSON, through Java serialization or inside an Android Parcel. Values
 * come in through the setters, Gson's field mapping or the Parcel constructor, and go out through
 * the getters, Gson, toString or writeToParcel. The Parcel layout is positional only:
 * writeToParcel and the Parcel constructor must list the fields in the same order, and a new field
 * has to be added to both at the same place. Nothing is validated, so every field may be null.
 */
package com.calterio.aichat.eventsdk.core.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Uses Gson names for JSON and a separate hand-written Parcel format.
 */
public class BusinessItem implements Serializable, Parcelable {
    @SerializedName("pos_id")
    private String posId;
    @SerializedName("pos_business")
    private String posBusiness;
    @SerializedName("pos_page")
    private String posPage;
    @SerializedName("pos_module")
    private String posModule;
    /**
     * The index is held as text, and nothing here parses or range-checks it; the same holds for
     * itemIndex.
     */
    @SerializedName("pos_index")
    private String posIndex;
    @SerializedName("page_name")
    private String pageName;
    @SerializedName("module_name")
    private String moduleName;
    @SerializedName("item_name")
    private String itemName;
    @SerializedName("item_type")
    private String itemType;
    @SerializedName("item_id")
    private String itemId;

    /**
     * moduleId has no getter or setter in this class. It is filled only by Gson, Java
     * deserialization or the Parcel constructor, and it still travels in both Parcel methods.
     */
    @SerializedName("module_id")
    private String moduleId;
    @SerializedName("item_index")
    private String itemIndex;
    @SerializedName("item_source")
    private String itemSource;
    @SerializedName("item_info")
    private String itemInfo;
    @SerializedName("item_uri")
    private String itemUri;//业务跳转uri
    @SerializedName("prm_id")
    private String prmId;//业务内容标识

    public String getPrmId() {
        return prmId;
    }

    public String getPageName() {
        return pageName;
    }

    public String getItemInfo() {
        return itemInfo;
    }

    public String getItemUri() {
        return itemUri;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getItemIndex() {
        return itemIndex;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemSource() {
        return itemSource;
    }

    public String getItemType() {
        return itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public String getPosBusiness() {
        return posBusiness;
    }

    public String getPosId() {
        return posId;
    }

    public String getPosIndex() {
        return posIndex;
    }

    public String getPosModule() {
        return posModule;
    }

    public String getPosPage() {
        return posPage;
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only the first ten fields. pageName appears under the label posName, and posIndex
        // and pageName are printed without quotes, so a null there shows as null rather than
        // 'null'.
        return "BusinessItem{" +
                "posId='" + posId + '\'' +
                ", posBusiness='" + posBusiness + '\'' +
                ", posPage='" + posPage + '\'' +
                ", posModule='" + posModule + '\'' +
                ", posIndex=" + posIndex +
                ", posName=" + pageName +
                ", moduleName='" + moduleName + '\'' +
                ", itemName='" + itemName + '\'' +
                ", itemType='" + itemType + '\'' +
                ", itemId='" + itemId + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written and no file descriptors.
        return 0;
    }

    /**
     * All sixteen fields are written; the original ten first, then moduleId, itemIndex,
     * itemSource, itemInfo, itemUri and prmId.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.posId);
        dest.writeString(this.posBusiness);
        dest.writeString(this.posPage);
        dest.writeString(this.posModule);
        dest.writeString(this.posIndex);
        dest.writeString(this.pageName);
        dest.writeString(this.moduleName);
        dest.writeString(this.itemName);
        dest.writeString(this.itemType);
        dest.writeString(this.itemId);
        dest.writeString(this.moduleId);
        dest.writeString(this.itemIndex);
        dest.writeString(this.itemSource);
        dest.writeString(this.itemInfo);
        dest.writeString(this.itemUri);
        dest.writeString(this.prmId);
    }

    /**
     * Android uses this to rebuild items from a Parcel. createFromParcel hands the Parcel to the
     * reading constructor, and newArray sizes typed arrays for Parcel array reads.
     */
    public static final Parcelable.Creator<BusinessItem> CREATOR = new Parcelable.Creator<BusinessItem>() {
        @Override
        public BusinessItem createFromParcel(Parcel in) {
            return new BusinessItem(in);
        }

        @Override
        public BusinessItem[] newArray(int size) {
            return new BusinessItem[size];
        }
    };

    /**
     * Reads the sixteen strings in exactly the order writeToParcel wrote them. A Parcel holds no
     * field names, so a swapped or missing read shifts every later value into the wrong field. A
     * string written as null reads back as null.
     */
    public BusinessItem(Parcel in) {
        this.posId = in.readString();
        this.posBusiness = in.readString();
        this.posPage = in.readString();
        this.posModule = in.readString();
        this.posIndex = in.readString();
        this.pageName = in.readString();
        this.moduleName = in.readString();
        this.itemName = in.readString();
        this.itemType = in.readString();
        this.itemId = in.readString();
        this.moduleId = in.readString();
        this.itemIndex = in.readString();
        this.itemSource = in.readString();
        this.itemInfo = in.readString();
        this.itemUri = in.readString();
        this.prmId = in.readString();
    }

    /**
     * Leaves every field null. Gson and callers start from here and fill fields by reflection or
     * through the setters.
     */
    public BusinessItem(){

    }

    /**
     * The setters assign values as given, with no null or format checks, and return nothing,
     * unlike the chaining setters in ClickTriggerModel.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setItemIndex(String itemIndex) {
        this.itemIndex = itemIndex;
    }

    public void setItemInfo(String itemInfo) {
        this.itemInfo = itemInfo;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemSource(String itemSource) {
        this.itemSource = itemSource;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setItemUri(String itemUri) {
        this.itemUri = itemUri;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public void setPosBusiness(String posBusiness) {
        this.posBusiness = posBusiness;
    }

    public void setPosId(String posId) {
        this.posId = posId;
    }

    public void setPosIndex(String posIndex) {
        this.posIndex = posIndex;
    }

    public void setPosModule(String posModule) {
        this.posModule = posModule;
    }

    public void setPosPage(String posPage) {
        this.posPage = posPage;
    }

    public void setPrmId(String prmId) {
        this.prmId = prmId;
    }
}
