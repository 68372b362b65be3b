package com.syrerio.ccm.plugin.inv.data;

import com.syrerio.ccm.util.Log;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Turns a condition of symbols (c0, c1, ...), brackets and the operators AND, OR, AND NOT and
 * OR NOT into space-separated postfix: both operands, then the operator ("c0 c1 AND NOT"). AND
 * binds tighter than OR; NOT negates the operand that follows it and may only follow AND or OR.
 */
public class INVElementConditionParser {

	private final String infix;
	private Vector tokens;
	private int pos;
	private StringBuffer postfix;

	private static ResourceBundle nlsResources = null;
	static {
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.plugin.inv.data.InvPluginNLSResources", Locale.getDefault());
		} catch (Exception e) {
			System.out.println("INVElementConditionParser: Resources could not be loaded. " + e);
		}
	}

	public INVElementConditionParser(String infix) {
		this.infix = infix;
	}

	public void parse() throws CCMParserException {
		tokens = new Vector();
		StringTokenizer st = new StringTokenizer(infix, " ()", true);
		while (st.hasMoreTokens()) {
			String tok = st.nextToken();
			if (!tok.equals(" "))
				tokens.addElement(tok);
		}
		pos = 0;
		postfix = new StringBuffer();
		expression();
		if (pos < tokens.size())
			throw error();
	}

	public String getPostfix() {
		return postfix.toString().trim();
	}

	private void expression() throws CCMParserException {
		term();
		while (next("OR")) {
			boolean not = next("NOT");
			term();
			emit(not ? "OR NOT" : "OR");
		}
	}

	private void term() throws CCMParserException {
		factor();
		while (next("AND")) {
			boolean not = next("NOT");
			factor();
			emit(not ? "AND NOT" : "AND");
		}
	}

	private void factor() throws CCMParserException {
		if (next("(")) {
			expression();
			if (!next(")"))
				throw error();
		} else if (pos < tokens.size() && isSymbol((String) tokens.elementAt(pos))) {
			emit((String) tokens.elementAt(pos++));
		} else {
			throw error();
		}
	}

	private static boolean isSymbol(String tok) {
		return !tok.equals("(") && !tok.equals(")") && !tok.equalsIgnoreCase("AND") && !tok.equalsIgnoreCase("OR")
			&& !tok.equalsIgnoreCase("NOT");
	}

	private boolean next(String tok) {
		if (pos < tokens.size() && ((String) tokens.elementAt(pos)).equalsIgnoreCase(tok)) {
			pos++;
			return true;
		}
		return false;
	}

	private void emit(String s) {
		postfix.append(s).append(' ');
	}

	/** The error at the current token: what was found there, or the end of the condition. */
	private CCMParserException error() {
		Object[] args = { (pos < tokens.size()) ? tokens.elementAt(pos) : "", new Integer(pos + 1) };
		return new CCMParserException(Log.getMessage(pos < tokens.size() ? "0203" : "0204", args, nlsResources));
	}
}
