/*
 * Builds a flat JSON object string from a string map, quoting each key and value as they stand, in
 * the map's iteration order.
 */
package com.tech.util;

import java.util.Map;
import java.util.Set;

public class StringUtil
{

    public static String simpleMapToJsonStr(Map<String, String> map)
    {
        StringBuilder sbJson = new StringBuilder();
        if (map == null || map.isEmpty()) {
            return "";
        }
        
        sbJson.append("{");
        Set<?> setKey = map.keySet();
        for (Object object : setKey) {
            sbJson.append("\"");
            sbJson.append(object);
            sbJson.append("\":\"");
            sbJson.append(map.get(object));
            sbJson.append("\",");
        }
        
        // Drops the trailing comma, so {a=1} gives {"a":"1"}; a null or empty map returns an empty
        // string, not {}.
        String strJson = sbJson.substring(0, sbJson.length() - 1);
        strJson += "}";
        return strJson;
    }
}
