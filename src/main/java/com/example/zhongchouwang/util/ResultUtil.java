/*
 * Parses a reply body with Gson into a Map, keeps its result entry, and hands that back as an
 * object or as text.
 */
package com.example.zhongchouwang.util;

import com.google.gson.Gson;

import java.util.Map;

/**
 * Reads the reply envelope {"status":1,"msg":"...","result":...}.
 */
public class ResultUtil {
	private final Object result;

	public ResultUtil(String body) {
		// An empty or null body gives no map, so result stays null. Gson reads numbers inside the
		// Map as Double, so a result of 5 comes back as 5.0.
		Map<?, ?> envelope = new Gson().fromJson(body, Map.class);
		result = envelope == null ? null : envelope.get("result");
	}

	/** The parsed result: a String, Map or List as Gson reads it. */
	public Object getResult() {
		return result;
	}

	/** The result as text: a string as it is, anything else as its JSON. */
	public String getString() {
		// Results that are not strings are written back to JSON so callers can parse them into
		// their own types. A null result gives the text null.
		return result instanceof String ? (String) result : new Gson().toJson(result);
	}
}
