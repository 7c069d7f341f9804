package com.lanmevel.doctorcancer.utils;

/**
 * The server's paths, relative to SERVER, which HttpNewUtils puts before them.
 */
public class UrlPath {

    /** The server's address: this machine, unless a test points it at its own port. */
    public static String SERVER = "http://localhost:8080/";

    public static final String HTTP_NEWS_BODY = "news/body";
    public static final String HTTP_NEWS_LIKENUM = "news/likeNum";
    public static final String HTTP_UPDATEPWDBYMOBILE = "user/updatePwdByMobile";
    public static final String HTTP_LOGIN = "user/login";
    public static final String HTTP_TEMPLATE_CUSTOM = "template/custom";
    public static final String HTTP_VISIT_EXEDAILY = "visit/exedaily";
}
