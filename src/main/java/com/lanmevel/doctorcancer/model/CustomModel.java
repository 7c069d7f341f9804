/*
 * Read-only patient row: it has getters but no setters, and sex is an int code.
 */
package com.lanmevel.doctorcancer.model;

/**
 * A patient row of the doctor's list.
 */
public class CustomModel extends BaseModel {

    private String sickName;
    private int sex;
    private int age;
    private int visitCount;

    public String getSickName() {
        return sickName;
    }

    public int getSex() {
        return sex;
    }

    public int getAge() {
        return age;
    }

    public int getVisitCount() {
        return visitCount;
    }
}
