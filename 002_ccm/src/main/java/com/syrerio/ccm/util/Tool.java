/*
 * Static Swing helpers shared by the editor's panels and dialogs. They build GridBagConstraints
 * from a single call, wrap JOptionPane dialogs (showing long text inside a fixed-size scroll
 * pane), load image icons from the class path with a locale fallback, centre windows and cap the
 * length of text components. No state is kept between calls.
 */
package com.syrerio.ccm.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.Window;
import java.net.URL;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalTheme;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;
import javax.swing.text.JTextComponent;

/**
 * Swing helpers of the editor: grid-bag placement, message and confirm dialogs, images.
 */
public class Tool {

	public static void addToGridBagLayout(Container container, Component component, int x, int y,
			int w, int h, int fill, int anchor, double wx, double wy, int top, int left, int bottom, int right) {
		// The caller's order (fill, anchor, then weights) differs from the constructor's (weights,
		// anchor, fill), so the arguments are reordered here; a width of 0 is
		// GridBagConstraints.REMAINDER. Internal padding is always 0.
		GridBagConstraints c = new GridBagConstraints(x, y, w, h, wx, wy, anchor, fill,
				new Insets(top, left, bottom, right), 0, 0);
		container.add(component, c);
	}

	public static void showMessageDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message);
	}

	public static void showErrorDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, null, JOptionPane.ERROR_MESSAGE);
	}

	public static void showInformationDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, message, null, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void showScrollableErrorDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, scrollable(message), null, JOptionPane.ERROR_MESSAGE);
	}

	public static void showScrollableInformationDialog(Component parent, String message) {
		JOptionPane.showMessageDialog(parent, scrollable(message), null, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * The fixed 500 by 300 size keeps a long message from growing the dialog past the screen; it
	 * scrolls instead.
	 */
	private static Component scrollable(String message) {
		JTextArea area = new JTextArea(message);
		area.setEditable(false);
		JScrollPane pane = new JScrollPane(area);
		pane.setPreferredSize(new Dimension(500, 300));
		return pane;
	}

	/**
	 * Yes/No question; 0 is yes.
	 */
	public static int showConfirmDialog(Component parent, String message) {
		return showConfirmDialog(parent, message, JOptionPane.YES_NO_OPTION);
	}

	public static int showConfirmDialog(Component parent, String message, int optionType) {
		// Returns the JOptionPane constant for the button pressed, or CLOSED_OPTION (-1) when the
		// dialog is closed.
		return JOptionPane.showConfirmDialog(parent, message, null, optionType);
	}

	public static boolean showConfirmMessage(Frame parent, String message) {
		// Closing the dialog counts as No.
		return showConfirmDialog(parent, message) == JOptionPane.YES_OPTION;
	}

	/**
	 * Returns the index of the chosen option, -1 when closed; initial is the index of the default.
	 */
	public static int showConfirmOptionDialog(Component parent, String message, Object[] options, int initial) {
		// initial must be a valid index into options, otherwise the array access throws before any
		// dialog is shown.
		return JOptionPane.showOptionDialog(parent, message, null, JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE, null, options, options[initial]);
	}

	/**
	 * Never null: a missing image gives an empty icon.
	 */
	public static ImageIcon loadImageIcon(String path) {
		// The path is resolved against this class, so a path without a leading slash is looked up
		// inside this package.
		URL url = Tool.class.getResource(path);
		return url == null ? new ImageIcon() : new ImageIcon(url);
	}

	/**
	 * The variant for the default locale (name_ll_CC.ext, then name_ll.ext), else the image itself.
	 */
	public static ImageIcon loadLocalizedImageIcon(String path) {
		// The path must contain a dot. Example: "/img/logo.gif" with locale fr_FR tries
		// "/img/logo_fr_FR.gif", then "/img/logo_fr.gif", then the path itself.
		int dot = path.lastIndexOf('.');
		Locale l = Locale.getDefault();
		String[] names = {path.substring(0, dot) + "_" + l + path.substring(dot),
				path.substring(0, dot) + "_" + l.getLanguage() + path.substring(dot)};
		for (int i = 0; i < names.length; i++)
			if (Tool.class.getResource(names[i]) != null)
				return loadImageIcon(names[i]);
		return loadImageIcon(path);
	}

	public static void centerOnTheScreen(Window window) {
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension size = window.getSize();
		// Clamping to 0 keeps the top-left corner visible: a 1200-wide window on a 1024-wide
		// screen gives (1024-1200)/2 = -88, so it is placed at 0.
		window.setLocation(Math.max(0, (screen.width - size.width) / 2), Math.max(0, (screen.height - size.height) / 2));
	}

	public static Locale getLocaleForKeyboard() {
		return Locale.getDefault();
	}

	public static MetalTheme getDefaultMetalTheme() {
		return new DefaultMetalTheme();
	}

	/**
	 * Refuses an insert that would make the text longer than maxLen.
	 */
	public static void addCheckMaxLenListener(JTextComponent text, final int maxLen) {
		((AbstractDocument) text.getDocument()).setDocumentFilter(new DocumentFilter() {
			// Inserts go through replace with nothing removed, so a single length check covers
			// both typing and pasting.
			public void insertString(FilterBypass fb, int offs, String s, AttributeSet a) throws BadLocationException {
				replace(fb, offs, 0, s, a);
			}

			public void replace(FilterBypass fb, int offs, int len, String s, AttributeSet a) throws BadLocationException {
				// The length after the edit is current length minus removed plus inserted; with
				// maxLen 10 and 8 characters, replacing 2 with 4 gives 10 and is accepted, with 5
				// gives 11 and only beeps. A null string removes text and always passes.
				if (s == null || fb.getDocument().getLength() - len + s.length() <= maxLen)
					super.replace(fb, offs, len, s, a);
				else
					Toolkit.getDefaultToolkit().beep();
			}
		});
	}
}
