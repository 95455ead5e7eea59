package com.evrolio.zjzcamera.net;

public class Url {

    /**
     * Every endpoint below is concatenated from this value when the class initialises. The system
     * property zjz.baseUrl points it at another server.
     */
    public static String baseUrl=System.getProperty("zjz.baseUrl", "https://aip.baidubce.com");
    /**
     * These instance fields are not used by genToken, which embeds its own literals.
     */
    String APP_KEY = "YOUR_API_KEY";
    String APP_SEC = "YOUR_SECRET_KEY";

    /**
     * 获取token
     */
    public static final String genToken=baseUrl+ "/oauth/2.0/token?grant_type=client_credentials&client_id="+ "YOUR_API_KEY"+"&client_secret="+"YOUR_SECRET_KEY";
    /**
     * 图像人像分割
     */
    public static final String segImg=baseUrl+"/rest/2.0/image-classify/v1/body_seg";

    /**
     * 检测
     */
    public static final String detectBody=baseUrl+"/rest/2.0/image-classify/v1/body_analysis";
}
