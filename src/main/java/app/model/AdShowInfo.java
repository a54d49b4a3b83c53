/*
 * Holds the identifiers and day for one ad display; setters fill it, and AdShowStore.saveAdShow
 * reads only coreId, sourceId and sameDay from it. coreId2, coreKey, coreKey2 and frequency have
 * no getters here and surface only in toString.
 */
package app.model;

/**
 * 广告展示数据， 展示次数，时间等
 */
public class AdShowInfo {
    private int adSdkId;
    private String coreId;
    private String coreId2;
    private String coreKey;
    private String coreKey2;
    private String groupId;
    private String sourceId;
    private int frequency;
    /**
     * Day key that AdShowStore uses to group display counts and to choose which rows deleteByDay
     * removes.
     */
    private String sameDay;

    public int getAdSdkId() {
        return adSdkId;
    }

    public String getCoreId() {
        return coreId;
    }

    public void setCoreKey(String coreKey) {
        this.coreKey = coreKey;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public String toString() {
        // Prints the label AdShowList rather than the class name, so log searches must use that
        // string.
        return "AdShowList{" +
                "adSdkId=" + adSdkId +
                ", coreId='" + coreId + '\'' +
                ", coreId2='" + coreId2 + '\'' +
                ", coreKey='" + coreKey + '\'' +
                ", coreKey2='" + coreKey2 + '\'' +
                ", groupId='" + groupId + '\'' +
                ", sourceId='" + sourceId + '\'' +
                ", frequency=" + frequency +
                ", sameDay='" + sameDay + '\'' +
                '}';
    }

    public void setAdSdkId(int adSdkId) {
        this.adSdkId = adSdkId;
    }

    public void setCoreId2(String coreId2) {
        this.coreId2 = coreId2;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getSameDay() {
        return sameDay;
    }

    public void setSameDay(String sameDay) {
        this.sameDay = sameDay;
    }

    public void setCoreId(String coreId) {
        this.coreId = coreId;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }
}
