/*
 * Stand-in for afinal's AjaxParams (no registry serves afinal): the form fields and files of one
 * request, read back by HttpUtil.
 */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	private final Map<String, String> stringParams = new LinkedHashMap<String, String>();
	private final Map<String, File> fileParams = new LinkedHashMap<String, File>();

	/** A null key or value is left out, as no form field can carry it. */
	public void put(String key, String value) {
		if (key != null && value != null) {
			stringParams.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (file == null || !file.isFile()) {
			throw new FileNotFoundException(String.valueOf(file));
		}
		fileParams.put(key, file);
	}

	public Map<String, String> getStringParams() {
		return stringParams;
	}

	public Map<String, File> getFileParams() {
		return fileParams;
	}
}
