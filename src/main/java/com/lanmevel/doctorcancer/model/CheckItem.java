package com.lanmevel.doctorcancer.model;

/**
 * A follow-up time point of the list: its name, whether it is chosen and its re-exam date.
 */
public class CheckItem {

    private boolean check;
    private String itemName;
    private String reExamTime;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getReExamTime() {
        return reExamTime;
    }

    public void setReExamTime(String reExamTime) {
        this.reExamTime = reExamTime;
    }
}
