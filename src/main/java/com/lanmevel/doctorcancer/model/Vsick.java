package com.lanmevel.doctorcancer.model;

/**
 * A patient, with the dates of the case that the follow-up plan starts from.
 */
public class Vsick extends BaseModel {

    public Appdetails appdetails;

    public static class Appdetails extends BaseModel {
        public Cases cases;
    }

    public static class Cases extends BaseModel {
        public String leaveHosDate;
        public String casesDate;
    }
}
