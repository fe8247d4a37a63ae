/*
 * Builds requests for the API host and passes them to a shared JsonManager, which performs the
 * GET, POST or multipart upload and reports back through the caller's IRequestListener. Each
 * method targets URLs.URL_API_HOST. The class keeps no state beyond the manager given to its
 * constructor.
 */
package helper.core;

import helper.http.manager.IRequestListener;
import helper.http.manager.JsonManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 接口访问类，处理接口访问请求
 */
public class ApiClient {
    private JsonManager mJsonManager = null;

    public ApiClient(final JsonManager jsonManager) {
        mJsonManager = jsonManager;
    }

    public void testGet(final IRequestListener listener) {
        String urlApiHost = URLs.URL_API_HOST;
        //请求方式只需调用JsonManager提供的请求接口即可
        mJsonManager.loadJsonByGet(urlApiHost, listener);
    }
    
    /**
     * Sends the two credentials as form fields named userName and userPwd.
     */
    public void testPost(String userName, String userPwd,IRequestListener listener){
        String urlApiHost = URLs.URL_API_HOST;
        List<NameValuePair> postParams = new ArrayList<NameValuePair>();
        postParams.add(new BasicNameValuePair("userName", userName));
        postParams.add(new BasicNameValuePair("userPwd", userPwd));
        mJsonManager.loadJsonByPost(urlApiHost, postParams, listener);
    }
    
    /**
     * postParams and filePaths are passed through unchanged, so the caller builds both lists.
     */
    public void uploadFile(List<NameValuePair> postParams,List<String> filePaths,IRequestListener listener){
        String urlApiHost = URLs.URL_API_HOST;
        mJsonManager.uploadMultiFiles(urlApiHost, postParams, filePaths, listener);
    }
}
