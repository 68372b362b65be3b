package com.syrerio.ccm.data;

import java.io.OutputStream;
import java.io.Writer;

/**
 * Writes an object (a reference model, a list of actions) as an XML document.
 */
public interface SerializerProtocol {

	public boolean serialize(OutputStream stream, Object object);

	public boolean serialize(Writer writer, Object object);
}
