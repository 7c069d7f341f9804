/*
 * A read-only image url with its note, as held in NewsItem.imgList.
 */
package com.lanmevel.doctorcancer.model;

public class ImageList extends BaseModel {

    private String img;
    private String note;

    public String getImg() {
        return img;
    }

    public String getNote() {
        return note;
    }
}
