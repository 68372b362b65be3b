/*
 * Lets a Swing file chooser show every directory, so the user can browse, and each file whose
 * lower-cased name ends with one extension.
 */
package com.syrerio.ccm.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows directories and the files with one extension.
 */
public class UtilFileFilter extends FileFilter {
	private String extension;
	private String description;

	public UtilFileFilter(String extension, String description) {
		// Stores the extension lower-cased with exactly one leading dot, so "XML" and ".xml" both
		// match "a.Xml".
		this.extension = extension.startsWith(".") ? extension.toLowerCase() : "." + extension.toLowerCase();
		this.description = description;
	}

	public boolean accept(File f) {
		return f.isDirectory() || f.getName().toLowerCase().endsWith(extension);
	}

	public String getDescription() {
		return description;
	}
}
