/*
 * Builds query strings from maps and sends blocking HTTP GET and POST requests, returning the
 * response body as text. createLinkString builds the parameter string that sendGet appends to a
 * URL or that sendPost writes as the request body. Both send methods catch every exception, print
 * it, and return whatever body was read so far, which is often empty.
 */
package com.hg.sdksupport;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HttpRequest {

	public static String createLinkString(final Map<String, String> params, final boolean sort,final boolean encoding) {

		final List<String> keys = new ArrayList<String>(params.keySet());
		// Sorting fixes the order, so {b=2, a=1} gives a=1&b=2. Unsorted, the order follows the
		// map's iteration.
		if (sort) Collections.sort(keys);

		final StringBuilder prestr = new StringBuilder();

		for (int i = 0; i < keys.size(); i++) {
			final String key = keys.get(i);
			String value = params.get(key);
			// Only values are URL-encoded, never keys. With encoding off, a null value is appended
			// as the text null.
			if(encoding) {
				try {
					value = URLEncoder.encode(value, "utf-8");
				} catch (UnsupportedEncodingException e) {
				}
			}

			if (i == keys.size() - 1) {// 拼接时，不包括最后一个&字符
				prestr.append(key).append("=").append(value);
			} else {
				prestr.append(key).append("=").append(value).append("&");
			}
		}

		return prestr.toString();
	}

	public static String sendGet(final String url, final String param) {
		String result = "";
		BufferedReader in = null;
		try {
			String urlNameString = url + (url.indexOf("?")>=0?"&":"?") + param;
			final URL realUrl = new URL(urlNameString);

			final URLConnection connection = realUrl.openConnection();

			connection.connect();

			in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				// readLine drops line breaks, so a multi-line body comes back joined into one
				// line.
				result += line;
			}
		} catch (final Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (in != null) {
					in.close();
				}
			} catch (final Exception e2) {
				e2.printStackTrace();
			}
		}
		return result;
	}

	public static String sendPost(final String url, final String param) {
		String result = "";
		PrintWriter out = null;
		BufferedReader in = null;
		try {
			final URL realUrl = new URL(url);

			final HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();

			conn.setRequestMethod("POST");

			// Output must be enabled before getOutputStream, or the body cannot be written.
			conn.setDoOutput(true);
			conn.setDoInput(true);

			out = new PrintWriter(conn.getOutputStream());

			out.print(param);

			out.flush();

			in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
			String line;
			while ((line = in.readLine()) != null) {
				result += line;
			}
		} catch (final Exception e) {
			System.out.println("发送 POST 请求出现异常！" + e);
			e.printStackTrace();
		} finally {
			// 使用finally块来关闭输出流、输入流
			try {
				if (out != null) {
					out.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (final IOException ex) {
				ex.printStackTrace();
			}
		}
		return result;
	}

}
