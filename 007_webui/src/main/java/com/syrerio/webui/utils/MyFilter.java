/*
 * Accepts only names ending in ".properties", case-sensitively, so "a.PROPERTIES" is rejected; the
 * directory argument is ignored.
 */
package com.syrerio.webui.utils;

import com.syrerio.webui.WebConstants;

import java.io.File;
import java.io.FilenameFilter;

class MyFilter implements FilenameFilter, WebConstants {
	public boolean accept(File directory, String filename) {
		return filename.endsWith(".properties");
	}
}
