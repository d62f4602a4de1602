/*
 * Parses a two-layer JSON reply body into a response holding an inner code, message and payload,
 * then serves payload fields by key, decoded through a shared static coder. parse throws a checked
 * exception unless the outer code is non-empty and the outer data object exists. getValue reads
 * the payload as a JSON object, or through a no-argument getter found by reflection for other
 * payload types.
 */
package com.galdedor.android.network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.Objects;

import unnamed.ParamEncryptor;

public final class GrassResponse {
	/**
	 * Shared by every instance; getValue passes each non-empty value through it.
	 */
	private static Coder valueCoder = new ParamEncryptor();

	public String message;
	public int code;
	public Object payload;

	public static GrassResponse parse(byte[] content)
			throws GrassHttpResponseException, UnsupportedEncodingException {
		String data = new String(content, "UTF-8");

		// 最外层
		JSONObject outerResponse = JSONObject.parseObject(data);
		String code = outerResponse.getString("code");
		boolean success = outerResponse.getBooleanValue("success");

		ResponseEnvelope envelope = null;

		// Only a non-empty outer code builds the envelope; when code is empty every path ends in
		// an exception, via this throw when success is false or via the null-envelope check below
		// when it is true.
		if (!TextUtils.isEmpty(code)) {
			envelope = new ResponseEnvelope();
			envelope.code = code;
			envelope.msg = outerResponse.getString("msg");
			envelope.data = outerResponse.getJSONObject("data");
		} else if (!success) {
			throw new GrassHttpResponseException(code);
		}

		// 中间层
		if (envelope == null) {
			throw (new GrassHttpResponseException(null));
		} else if (envelope.data == null) {
			throw new GrassHttpResponseException(envelope.msg, envelope.code);
		}

		GrassResponse response = new GrassResponse();
		// Inner fields come from the nested data object; getIntValue yields 0 when the inner code
		// is absent.
		response.code = envelope.data.getIntValue("code");
		response.message = envelope.data.getString("msg");
		response.payload = envelope.data.getJSONObject("data");

		return response;
	}

	public final String getValue(String valueKey)
			throws GrassResponseException {
		String value;
		if (this.payload == null) {
			throw new GrassResponseException(this.message, this.code);
		}
		if ((this.payload instanceof JSONObject)) {
			value = ((JSONObject) this.payload).getString(valueKey);
		} else {
			value = Objects.toString(reflectValue(valueKey), null);
		}

		// Empty or missing values return null without touching the coder.
		if (TextUtils.isEmpty(value)) {
			return null;
		}

		return valueCoder.decryptValue(value);
	}

	private Object reflectValue(String valueKey) {
		if (TextUtils.isEmpty(valueKey)) {
			throw new NullPointerException("valueKey is null");
		}
		if (this.payload == null) {
			throw new GrassResponseException(this.message, this.code);
		}

		if (!(this.payload instanceof JSONObject)) {
			try {
				// Builds a bean getter name, e.g. key "dayPoint" becomes "getDayPoint" and key "x"
				// becomes "getX".
				String funcName = "get" + String.valueOf(valueKey.charAt(0)).toUpperCase(Locale.US)
						+ (valueKey.length() > 1 ? valueKey.substring(1) : "");
				Method method = this.payload.getClass().getMethod(funcName);
				return method.invoke(this.payload);

			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

	public static class GrassHttpResponseException extends Exception {
		public String code;

		GrassHttpResponseException(String message, String code) {
			super(message);
			this.code = code;
		}

		GrassHttpResponseException(String code) {
			this.code = code;
		}
	}

	static final class ResponseEnvelope {
		public String code;
		public JSONObject data;
		public String msg;
	}

	public static class GrassResponseException extends RuntimeException {
		public int code;

		GrassResponseException(String message, int code) {
			super(message);
			this.code = code;
		}
	}
}
