package com.lanmevel.doctorcancer.utils;

import android.content.Context;

import com.lanmevel.doctorcancer.R;

import java.util.HashMap;
import java.util.Map;

public class DictionaryUtils {

    /**
     * Item id to item name, from exam_item (name@subName@id) and check_item (name@id): the name is
     * the first field and the id the last.
     */
    public static Map<Integer, String> getItemNameMap(Context context) {
        Map<Integer, String> map = new HashMap<Integer, String>();
        for (int arrayId : new int[]{R.array.exam_item, R.array.check_item}) {
            for (String item : context.getResources().getStringArray(arrayId)) {
                String[] fields = item.split("@");
                map.put(Integer.parseInt(fields[fields.length - 1]), fields[0]);
            }
        }
        return map;
    }
}
