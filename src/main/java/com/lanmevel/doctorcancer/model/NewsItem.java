/*
 * Carries a news item for display and for local storage. saveToDB and deleteToDB hand the item
 * itself to DBHelperUtils, which stores its int and String fields in a NewsItem table keyed by id.
 */
package com.lanmevel.doctorcancer.model;

import com.lanmevel.doctorcancer.dao.DBHelperUtils;

import java.util.List;

/**
 * A news item as the server sends it; saved locally as a favourite of userId, keyed by id.
 */
public class NewsItem extends BaseModel {

    /**
     * The local row key, set by setId and separate from newsId.
     */
    private int id;
    private int userId;
    private int newsId;
    private String title;
    private String summary;
    private String titlePic;
    private String shareUrl;
    private int likeNum;
    /**
     * A List, so DBHelperUtils leaves it out of the table.
     */
    private List<ImageList> imgList;

    /**
     * Replaces any saved row with the same id.
     */
    public void saveToDB(DBHelperUtils dbHelperUtils) {
        dbHelperUtils.save(this);
    }

    /**
     * Only id decides which row is deleted.
     */
    public void deleteToDB(DBHelperUtils dbHelperUtils) {
        dbHelperUtils.delete(this);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getNewsId() {
        return newsId;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitlePic() {
        return titlePic;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public List<ImageList> getImgList() {
        return imgList;
    }
}
