/*
 * A static list of picked picture paths, shared by the whole app process for as long as it lives.
 */
package com.example.zhongchouwang.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths of the pictures picked for a comment.
 */
public class Bimp {
	public static List<String> drr = new ArrayList<String>();
}
