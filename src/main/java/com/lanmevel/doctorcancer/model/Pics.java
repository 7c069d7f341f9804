package com.lanmevel.doctorcancer.model;

/**
 * A picture a patient sent: its thumbnail, the item it belongs to and its review status
 * (0 fine, 1 unclear, 2 wrong picture, negative another error).
 */
public class Pics extends BaseModel {

    public String thumb;
    public int itemId;
    public long imgId;
    public int status;
}
