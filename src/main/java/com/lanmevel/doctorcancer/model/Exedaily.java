package com.lanmevel.doctorcancer.model;

/**
 * One day's readings: d is the date, each row of v is [itemId, value, status].
 */
public class Exedaily extends BaseModel {

    public String d;
    public String[][] v;
}
