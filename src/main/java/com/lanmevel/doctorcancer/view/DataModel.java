/*
 * One chart point: a yyyy-MM-dd date, which ChartNewView cuts to MM-dd for its labels, and the
 * value it plots. ChartNewView does not read status or itemId.
 */
package com.lanmevel.doctorcancer.view;

/**
 * One point of a chart: a day's reading of an item.
 */
public class DataModel {

    private String date;
    private double value;
    private int status;
    private int itemId;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }
}
