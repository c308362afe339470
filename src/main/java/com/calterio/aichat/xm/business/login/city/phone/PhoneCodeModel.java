/*
 * Holds six strings describing one phone-code entry: two names, an mddId, a country code, a short
 * code and a full pinyin spelling. All six are set once in the constructor and only read
 * afterwards through getters. equals and hashCode look only at mddId, so collections treat two
 * entries with the same mddId as one, whatever their other fields hold.
 */
package com.calterio.aichat.xm.business.login.city.phone;

public class PhoneCodeModel {

    private String chinaName;
    private String englishName;
    private String mddId;
    private String countryCode;
    private String simapleCode;
    private String fullPinyin;

    public PhoneCodeModel(String chinaName, String englishName, String mddId, String countryCode, String simapleCode, String fullPinyin) {
        this.chinaName = chinaName;
        this.englishName = englishName;
        this.mddId = mddId;
        this.countryCode = countryCode;
        this.simapleCode = simapleCode;
        this.fullPinyin = fullPinyin;
    }

    @Override
    public boolean equals(Object o) {
        if (null != o && o instanceof PhoneCodeModel) {
            PhoneCodeModel that = (PhoneCodeModel) o;
            // Two entries count as equal when their mddId strings match, even if their names or
            // codes differ; otherwise the check falls back to Object identity, so separate objects
            // with different mddId values are never equal.
            if (this.mddId.equals(that.mddId)) {
                return true;
            }
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Hashes only mddId so that it stays consistent with equals; a null mddId hashes to 0.
        return mddId == null ? 0 : mddId.hashCode();
    }

    public String getChinaName() {
        return chinaName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getEnglishName() {
        return englishName;
    }

    public String getFullPinyin() {
        return fullPinyin;
    }

    public String getMddId() {
        return mddId;
    }

    public String getSimapleCode() {
        return simapleCode;
    }

    @Override
    public String toString() {
        return "PhoneCodeModel{" +
                "chinaName='" + chinaName + '\'' +
                ", englishName='" + englishName + '\'' +
                ", mddId='" + mddId + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", simapleCode='" + simapleCode + '\'' +
                ", fullPinyin='" + fullPinyin + '\'' +
                '}';
    }
}
