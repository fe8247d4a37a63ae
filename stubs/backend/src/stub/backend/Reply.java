/*
 * Stand-in backend for tests and the start command: one answer - the app's JSON {"status", "resultData"}, a page,
 * or bytes (an image, a download).
 */
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Every factory goes through the private constructor, which fixes the HTTP code, the content type
 * and the body bytes; the JSON ones all pass through json with HTTP 200, whatever status they
 * carry inside.
 */
public final class Reply {
    final int code;
    final String contentType;
    final byte[] body;

    private Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    /** {"status":"1","resultData":resultData} */
    public static Reply ok(Object resultData) {
        return of("1", resultData);
    }

    /** {"status":"<status>","resultData":null} */
    public static Reply status(int status) {
        return of(String.valueOf(status), null);
    }

    /** {"status":status,"resultData":resultData}; status as given (a string, or a number where a caller reads one). */
    public static Reply of(Object status, Object resultData) {
        Map<String, Object> answer = new LinkedHashMap<String, Object>();
        answer.put("status", status);
        answer.put("resultData", resultData);
        return json(answer);
    }

    /** Any value as JSON; null values of maps are written out (the app tells a null resultData from a missing one). */
    public static Reply json(Object value) {
        return new Reply(200, "application/json;charset=UTF-8",
                JSON.toJSONString(value, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] body) {
        return new Reply(200, contentType, body);
    }

    /** HTTP 503: the server fails the request (a path in State's down). */
    public static Reply unavailable() {
        return new Reply(503, "text/plain;charset=UTF-8", "unavailable".getBytes(StandardCharsets.UTF_8));
    }

    public static Reply notFound() {
        return new Reply(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }
}
