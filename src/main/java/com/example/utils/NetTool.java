/*
 * Sends form-style HTTP requests and returns the reply body as text. Both public methods build a
 * name=value&name=value string with canshu; GET appends it after a question mark, and POST writes
 * it as the request body. Each then passes the connection to duqu, which rejects any status other
 * than 200 and reads the whole reply. Connecting and reading each wait up to 5000 ms, blocking the
 * calling thread.
 */
package com.example.utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 网络请求工具：向服务器发送GET/POST请求，返回服务器的应答内容
 */
public class NetTool {

	//GET请求，参数拼接在地址后
	public static String sendGetRequest(String urlPath, Map<String, String> params, String encoding) throws Exception {
		// A null or empty map yields an empty query, so the URL is used as given with no trailing
		// question mark.
		String query = canshu(params, encoding);
		URL url = new URL(query.length() == 0 ? urlPath : urlPath + "?" + query);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestMethod("GET");
		return duqu(conn, encoding);
	}

	//POST请求，参数放在请求体中
	public static String sendPostRequest(String urlPath, Map<String, String> params, String encoding) throws Exception {
		byte[] data = canshu(params, encoding).getBytes(encoding);
		HttpURLConnection conn = (HttpURLConnection) new URL(urlPath).openConnection();
		conn.setConnectTimeout(5000);
		conn.setReadTimeout(5000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		conn.setRequestProperty("Content-Length", String.valueOf(data.length));
		OutputStream out = conn.getOutputStream();
		out.write(data);
		out.close();
		return duqu(conn, encoding);
	}

	//拼接参数：name=value&name=value
	private static String canshu(Map<String, String> params, String encoding) throws Exception {
		StringBuilder sb = new StringBuilder();
		if (params != null) {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Null values become empty and keys are appended unencoded. For example,
				// {action=zhifu, IDCard=null} gives action=zhifu&IDCard=, with the entries in the
				// map's iteration order.
				String value = entry.getValue() == null ? "" : entry.getValue();
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(value, encoding));
			}
		}
		return sb.toString();
	}

	//读取应答内容
	private static String duqu(HttpURLConnection conn, String encoding) throws Exception {
		// Any other status, including other 2xx codes, throws, so callers only ever parse the body
		// of a 200 reply.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new Exception("服务器应答错误：" + conn.getResponseCode());
		}
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		in.close();
		conn.disconnect();
		// Decoding happens only after all bytes are collected, so a multi-byte character split
		// across two 1024-byte reads still comes out whole.
		return new String(out.toByteArray(), encoding);
	}
}
