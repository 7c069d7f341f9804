// Stand-in for xUtils 2's RequestParams, which no registry serves: the parameters of one request,
// in the order they were added, read back by HttpNewUtils as a form-encoded string.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

    private final List<String[]> params = new ArrayList<String[]>();

    public void addQueryStringParameter(String name, String value) {
        params.add(new String[]{name, value});
    }

    /** name=value pairs joined by '&', URL-encoded in UTF-8; a null value is sent as "null". */
    public String toQueryString() {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] param : params) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(param[0], "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(param[1]), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }
}
