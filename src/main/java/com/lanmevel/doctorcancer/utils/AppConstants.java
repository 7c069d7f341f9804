package com.lanmevel.doctorcancer.utils;

public class AppConstants {

    /** 0 is male, any other value female. */
    public static String getSexString(int sex) {
        return sex == 0 ? "男" : "女";
    }
}
