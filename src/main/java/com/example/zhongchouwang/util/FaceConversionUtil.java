/*
 * Loads the emoji table from the emoji asset once into a lazily created singleton and turns
 * comment text into HTML. FaceRelativeLayout reads the table to build its emoji grid and calls
 * toHtml when a comment is sent.
 */
package com.example.zhongchouwang.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emoji that comments can carry, read from assets/emoji: one "drawable,[text]" a line.
 */
public class FaceConversionUtil {
	private static FaceConversionUtil instance;
	/** Each emoji's text, e.g. [微笑], and the name of its drawable. */
	public final Map<String, String> faces = new LinkedHashMap<String, String>();

	public static synchronized FaceConversionUtil getInstance() {
		if (instance == null) {
			instance = new FaceConversionUtil();
		}
		return instance;
	}

	public void getFileText(Context context) {
		// The asset is read only once, and later calls keep the loaded table. A failed read leaves
		// the table empty, so the next call tries again.
		if (!faces.isEmpty()) {
			return;
		}
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(context.getAssets().open("emoji"), "UTF-8"))) {
			for (String line; (line = reader.readLine()) != null;) {
				// Splits at the first comma only, so the text part may contain commas. Lines
				// without a comma are skipped.
				String[] parts = line.trim().split(",", 2);
				if (parts.length == 2) {
					faces.put(parts[1], parts[0]);
				}
			}
		} catch (Exception e) {
			L.d("emoji: " + e);
		}
	}

	/** The text as HTML, each emoji as <img src="NAME.png"> of its drawable. */
	public String toHtml(String text) {
		// Escapes first so any markup the user typed stays text. The emoji texts are then matched
		// against the escaped text.
		String html = TextUtils.htmlEncode(text);
		for (Map.Entry<String, String> face : faces.entrySet()) {
			// Replaces every occurrence, in file order, with an img tag naming the drawable plus
			// .png.
			html = html.replace(face.getKey(), "<img src=\"" + face.getValue() + ".png\">");
		}
		return html;
	}
}
