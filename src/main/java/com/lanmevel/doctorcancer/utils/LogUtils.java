package com.lanmevel.doctorcancer.utils;

import android.util.Log;

public class LogUtils {

    /** Logs msg at debug level, tagged with the caller's class name. */
    public static void d(Object caller, String msg) {
        Log.d(caller.getClass().getSimpleName(), msg);
    }
}
