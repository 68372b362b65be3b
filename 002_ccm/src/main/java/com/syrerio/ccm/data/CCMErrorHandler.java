package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

/**
 * SAX error handler for the engine's validating parsers: errors and fatal errors are thrown, so
 * the parse stops with a SAXParseException; warnings are only written to the trace.
 */
public class CCMErrorHandler implements ErrorHandler {

    private final Trace trace = new Trace(getClass().getName());

    public void warning(SAXParseException e) {
        trace.trace(3, "XML warning: " + describe(e));
    }

    public void error(SAXParseException e) throws SAXParseException {
        trace.trace(2, "XML error: " + describe(e));
        throw e;
    }

    public void fatalError(SAXParseException e) throws SAXParseException {
        trace.trace(1, "XML fatal error: " + describe(e));
        throw e;
    }

    private static String describe(SAXParseException e) {
        return e.getSystemId() + " line " + e.getLineNumber() + " column " + e.getColumnNumber()
                + ": " + e.getMessage();
    }
}
