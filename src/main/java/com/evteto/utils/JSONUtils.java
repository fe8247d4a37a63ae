/*
 * Static JSON helpers: fastjson maps Java objects to and from JSON text, and org.json builds an
 * object, or a one-element array, from parallel key and value arrays.
 */
package com.evteto.utils;

import android.util.Log;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtils {
	
	/**
	 * 将Java对象序列化为json数据
	 * 
	 * @param object
	 * @return
	 */
	public static String getJson(Object object) {
		// Stays null when serialization throws, because the exception is swallowed without
		// logging.
		String json = null;
		try {
			json = JSON.toJSONString(object);
		} catch (Exception e) {

		}
		return json;
	}

	/**
	 * 将json数据序列化为java对象
	 * 
	 * @param jsonData
	 * @param clz
	 * @return
	 */
	public static <T> T readValue(String jsonData, Class<T> clz) {
		T t = null;
		try {

			// Returns null on a parse failure, after printing the stack trace.
			t = JSON.parseObject(jsonData, clz);

		} catch (Exception e) {
			e.printStackTrace();

		}

		return t;
	}

	/**
	 * 创建json数据
	 * 
	 * @param params
	 * @param values
	 * @return
	 * @throws JSONException
	 */
	public static String createJSON(String[] params, Object[] values)
			throws JSONException {
		JSONObject paramsNode = new JSONObject();
		// Keys and values pair by index, so values must be at least as long as params; extra
		// values are ignored, and a repeated key keeps its last value.
		for (int i = 0; i < params.length; ++i) {
			paramsNode.put(params[i], values[i]);
		}
		return paramsNode.toString();
	}

	/**
	 * 创建json数据
	 * 
	 * @param params
	 * @param values
	 * @return
	 */
	public static String createJSONarrray(String[] params, Object[] values) {
		// Wraps one object in an array, e.g. params {"a"} and values {1} give [{"a":1}]. If a put
		// throws, the object is never added and the result is "[]".
		JSONArray paramsNode = new JSONArray();
		JSONObject paramsNode2 = new JSONObject();
		try {
			for (int i = 0; i < params.length; ++i) {
				paramsNode2.put(params[i], values[i]);
				Log.i("FUCK", "paramsNode2====" + paramsNode2);
			}
			paramsNode.put(paramsNode2);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return paramsNode.toString();
	}
}
