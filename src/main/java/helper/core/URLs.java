/*
 * Collects URL pieces and prebuilt endpoints, each assembled when the class loads from the HTTPS
 * prefix, HOST and a slash.
 */
package helper.core;

/**
 * app中请求的URL、文件类型常量在此定义
 */
public class URLs {
    //Protocol
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    
    public static final String HOST = "www.sampleapp.example";

    public static final String URL_SPLITTER = "/";
    public static final String URL_UNDERLINE = "_";
    /**
     * Resolves to the HTTPS prefix, HOST, then "/getapp.index".
     */
    public static final String APP_UPDATE = HTTPS + HOST + URL_SPLITTER
            + "getapp.index";//App更新检测URL

    /**
     * Ends with the splitter, so a path appended to it needs no leading slash.
     */
    public static final String URL_API_HOST = HTTPS + HOST + URL_SPLITTER;
}
