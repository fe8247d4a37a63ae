// Working replacement for xUtils 2's RequestParams: the name/value fields that HttpUtils.send
// sends as an application/x-www-form-urlencoded UTF-8 form.
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> bodyParameters = new ArrayList<String[]>();

	/**
	 * Only plain body fields are kept here, while xUtils also takes files, headers and query
	 * parameters.
	 */
	public void addBodyParameter(String name, String value) {
		bodyParameters.add(new String[] { name, value });
	}

	/** The fields as name=value pairs joined by '&', each part URL-encoded in UTF-8. */
	public String toFormString() {
		StringBuilder form = new StringBuilder();
		try {
			for (String[] parameter : bodyParameters) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(parameter[0], "UTF-8")).append('=')
						.append(parameter[1] == null ? "" : URLEncoder.encode(parameter[1], "UTF-8"));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return form.toString();
	}

	@Override
	public String toString() {
		return toFormString();
	}
}
