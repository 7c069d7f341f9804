/*
 * Mutable holder with a getter and setter for every field. It does not extend BaseModel, so unlike
 * the other models it is not Serializable and cannot travel as a Serializable extra.
 */
package com.lanmevel.doctorcancer.model;

/**
 * An exam or check item with one tick for each of the 3, 6, 9 and 12 month time points.
 */
public class MultiCheckItem {

    /**
     * Kept as a String, unlike the int item ids used in TemplateModel.Phasess.
     */
    private String id;
    private String itemName;
    private String subName;
    /**
     * The four ticks are independent, and nothing here keeps them consistent with each other.
     */
    private boolean oneCheck;
    private boolean twoCheck;
    private boolean threeCheck;
    private boolean fourCheck;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isOneCheck() {
        return oneCheck;
    }

    public void setOneCheck(boolean oneCheck) {
        this.oneCheck = oneCheck;
    }

    public boolean isTwoCheck() {
        return twoCheck;
    }

    public void setTwoCheck(boolean twoCheck) {
        this.twoCheck = twoCheck;
    }

    public boolean isThreeCheck() {
        return threeCheck;
    }

    public void setThreeCheck(boolean threeCheck) {
        this.threeCheck = threeCheck;
    }

    public boolean isFourCheck() {
        return fourCheck;
    }

    public void setFourCheck(boolean fourCheck) {
        this.fourCheck = fourCheck;
    }
}
