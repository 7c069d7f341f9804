/*
 * Each httpRequestGet or httpRequestPost call starts its own thread. The thread sends the request
 * params to UrlPath.SERVER plus url, reads the whole body, parses it and posts the result to the
 * handler. Any failure in sending or parsing becomes a message with a null obj, which checkResult
 * reports as a network failure. Messages reach the handler's own looper, so callers built in
 * onCreate handle them on the main thread.
 */
package com.lanmevel.doctorcancer.utils;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lidroid.xutils.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One request to the server, made off the main thread. The answer's envelope is parsed into type
 * (a ResponseResult) with its data read from key ("data" when key is empty), and sent to the
 * handler as message what; the message's obj is null when the request failed.
 */
public class HttpNewUtils {

    private final RequestParams params;
    private final String url;
    private final int what;
    private final Handler handler;
    private final Type type;
    private final String key;

    public HttpNewUtils(Context context, RequestParams params, String url, int what, Handler handler,
                        Type type, String key) {
        this.params = params;
        this.url = url;
        this.what = what;
        this.handler = handler;
        this.type = type;
        this.key = key;
    }

    public void httpRequestGet() {
        request(false);
    }

    public void httpRequestPost() {
        request(true);
    }

    /**
     * A new thread per call, so several requests can run at once.
     */
    private void request(final boolean post) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Stays null when send or parse throws, for example on a timeout, a 4xx or 5xx
                // status, which makes getInputStream throw, or a body that is not JSON.
                Object result = null;
                try {
                    result = parse(send(post));
                } catch (Exception e) {
                    LogUtils.d(HttpNewUtils.this, url + " failed: " + e);
                }
                // Sent on success and on failure alike, so the caller always gets exactly one
                // message per request.
                handler.obtainMessage(what, result).sendToTarget();
            }
        }).start();
    }

    private String send(boolean post) throws Exception {
        String query = params.toQueryString();
        // GET puts the query after "?" in the url. POST leaves the url bare and sends the query as
        // the body.
        HttpURLConnection conn = (HttpURLConnection) new URL(UrlPath.SERVER + url
                + (post ? "" : "?" + query)).openConnection();
        // Both connecting and reading give up after 10 seconds.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (post) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Releases the connection on success and on failure.
            conn.disconnect();
        }
    }

    private Object parse(String body) {
        // The body must be a JSON object, otherwise this throws and the message carries null.
        JsonObject envelope = JsonParser.parseString(body).getAsJsonObject();
        if (!StringUtil.isNull(key)) {
            // Copies the value under key into "data", so one ResponseResult type serves every
            // endpoint. With key "list", {"code":0,"list":[...]} is read with data set to that
            // list.
            envelope.add("data", envelope.get(key));
        }
        // Gson fills code, msg and data into the requested type.
        return new Gson().fromJson(envelope, type);
    }
}
