/*
 * Builds a DOM tree from a ReferenceModel and writes it out as indented XML. serialize calls
 * buildTree, which calls addModelNodes; that method fills one model element and then descends into
 * its subscribers, elements (with their dependencies) and, unless turned off, its child models.
 * Each addXxxNodes method creates its element through an addXxxEntry factory, fills it with name,
 * type or state children through addNode, and appends it to its parent only once it is complete.
 * Two flags steer the walk: serializeChilds decides whether child models are included, and
 * includeInherited is read once for the first model and then cleared.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Trace;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Writer;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.ResourceBundle;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xml.serialize.BaseMarkupSerializer;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class RefModelSerializer implements SerializerProtocol {

	public static final String bin_copyright = "\n\nLicensed Materials - Property of Example Company \n5724-C06 \n(C)Copyright Example Company 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Company.\n\n";

	/**
	 * Entry and exit messages are traced at level 4, and caught I/O errors at level 2.
	 */
	final Trace trace = new Trace( getClass().getName() );

	public static final String REFERENCE_MODEL 			= "model";
	public static final String SUBSCRIBER				= "subscriber";
	public static final String CONFIG_ELEMENT 			= "element";
	public static final String DEPENDENCY	 			= "dependency";
	public static final String NAME		 				= "name";
	public static final String TYPE	     				= "type";
	public static final String VERSION 		   			= "version";
	public static final String DESCRIPTION 				= "description";
	public static final String CSTATE 					= "current_state";
	public static final String DSTATE 					= "desired_state";
	public static final String EXCLUDED 				= "excluded";
	public static final String ATTRIBUTE 				= "attribute";
	public static final String VALUE 					= "value";

	private static ResourceBundle cliResources = null;

	private int tz;

	static Element root;

	/**
	 * When false, addModelNodes writes only the model it is given and does not recurse into
	 * getChildren().
	 */
	private boolean serializeChilds = true;

	/**
	 * Passed to model.elements() for the first model visited and then reset to false by
	 * addModelNodes, so inherited elements only ever appear for the top model. It must be set
	 * again before each serialize call that needs them.
	 */
	private boolean includeInherited = false;

	public RefModelSerializer() {}

	public RefModelSerializer(int tz) {
		this.tz = tz;
	}

	public void setTimeZone(int tz) {
		this.tz = tz;
	}

	public int getTimeZone() {
		return tz;
	}

	public void setSerializeChilds(boolean val) {
		serializeChilds = val;
	}

	public void setIncludeInherited(boolean val) {
		includeInherited = val;
	}

	/**
	 * Returns a new document whose root is an empty model element; buildTree does not use this and
	 * creates its own document.
	 */
	public Document createRoot() {
		trace.trace(4, "createRoot >>>>>>> Entry");

		Document document = new DocumentImpl();
		document.appendChild(document.createElement(REFERENCE_MODEL));

		trace.trace(4, "createRoot <<<<<<<< Exit");
		return document;
	}

	/**
	 * Like the other addXxxEntry factories, this creates an element owned by the document but does
	 * not attach it; the caller must append it.
	 */
	public Element addModelEntry(Document document) {
		trace.trace(4, "addModelEntry >>>>>>> Entry");

		Element model = document.createElement(REFERENCE_MODEL);

		trace.trace(4, "addModelEntry <<<<<<< Exit");
		return (model);
	}

	public Element addAttributeEntry(Document document) {
		trace.trace(4, "addAttributeEntry >>>>>>> Entry");

		Element attribute = document.createElement(ATTRIBUTE);

		trace.trace(4, "addAttributeEntry <<<<<<< Exit");

		return attribute;
	}

	public Element addSubscriberEntry(Document document) {
		trace.trace(4, "addSubscriberEntry >>>>>>> Entry");

		Element subscriber = document.createElement(SUBSCRIBER);

		trace.trace(4, "addSubscriberEntry <<<<<<< Exit");
		return (subscriber);
	}

	public Element addElementEntry(Document document) {
		trace.trace(4, "addElementEntry >>>>>>> Entry");

		Element element = document.createElement(CONFIG_ELEMENT);

		trace.trace(4, "addElementEntry <<<<<<< Exit");
		return (element);
	}

	public Element addDependencyEntry(Document document) {
		trace.trace(4, "addDependencyEntry >>>>>>> Entry");

		Element dependency = document.createElement(DEPENDENCY);

		trace.trace(4, "addDependencyEntry <<<<<<< Exit");
		return (dependency);
	}

	public void addNameNode(Document document, Element node, String name) {
		addNode(document, node, name, NAME);
	}

	public void addVersionNode(Document document, Element node, String version) {
		addNode(document, node, version, VERSION);
	}

	public void addDescriptionNode(Document document, Element node, String desc) {
		addNode(document, node, desc, DESCRIPTION);
	}

	public void addTypeNode(Document document, Element node, String type) {
		addNode(document, node, type, TYPE);
	}

	public void addExcludedNode(Document document, Element node, String flag) {
		addNode(document, node, flag, EXCLUDED);
	}

	public void addCStateNode(Document document, Element node, String state) {
		addNode(document, node, state, CSTATE);
	}

	public void addDStateNode(Document document, Element node, String state) {
		addNode(document, node, state, DSTATE);
	}

	public void addValueNode(Document document, Element node, String value) {
		addNode(document, node, value, VALUE);
	}

	/**
	 * A null value still produces the child element, just with no text, so the element is always
	 * present (for example an empty description element).
	 */
	private void addNode(Document document, Element node, String value, String name) {
		Element element = document.createElement(name);
		if(value != null) {
			element.appendChild(document.createTextNode(value));
		}
		node.appendChild(element);
	}

	/**
	 * The document starts empty, and the top model element becomes its document element because
	 * addModelNodes is called with a null parent.
	 */
	public Document buildTree(ReferenceModel model) {
		trace.trace(4, "buildTree >>>>>>> Entry");

		Document document = new DocumentImpl();

		addModelNodes(document, model, null);

		trace.trace(4, "buildTree <<<<<<< Exit");
		return document;
	}

	/**
	 * Child order inside a model element is name, version, description, attributes, subscribers,
	 * elements, then nested models. The element is attached only after it is filled. A null parent
	 * appends it to the document itself, and DOM permits only one document element there.
	 */
	public void addModelNodes(Document document, ReferenceModel model, Element parent) {
		trace.trace(4, "addModelNodes >>>>>>> Entry");

		Element mel = addModelEntry(document);
		addNameNode(document, mel, model.getName());
		addVersionNode(document, mel, model.getVersion());
		addDescriptionNode(document, mel, model.getDescription());
		addAttributeNodes(document, model, mel);

		Enumeration subscribers = model.getSubscribers();
		// The elements list is fetched before includeInherited is cleared, so the flag applies
		// here and not to the recursive calls for child models.
		ListIterator elements = model.elements(includeInherited).listIterator();
		includeInherited = false;
		Enumeration children = model.getChildren();

		while(subscribers.hasMoreElements()) {
			addSubscriberNodes(document, (ISubscriber)subscribers.nextElement(), mel);
		}

		while(elements.hasNext()) {
			addElementNodes(document, (IElement)elements.next(), mel);
		}

		// The children enumeration is fetched even when serializeChilds is false; it is simply not
		// walked.
		if(serializeChilds) {
			while(children.hasMoreElements()) {
				addModelNodes(document, (ReferenceModel)children.nextElement(), mel);
			}
		}

		if(parent == null) {
			document.appendChild(mel);
		}
		else {
			parent.appendChild(mel);
		}

		trace.trace(4, "addModelNodes <<<<<< Exit");
	}

	/**
	 * Each attribute map entry becomes an attribute element holding name and value children. Keys
	 * and values are cast to String, so any other type throws ClassCastException. Map order
	 * decides the output order.
	 */
	public void addAttributeNodes(Document document, AbstractPersistent object, Element parent) {
		trace.trace(4, "addAttributeNodes >>>>>>> Entry");

		Enumeration atts = object.getAttributes().keys();
		while(atts.hasMoreElements()) {
			String key = (String)atts.nextElement();
			String value = (String)object.getAttributes().get(key);
			Element attribute = addAttributeEntry(document);
			addNameNode(document, attribute, key);
			addValueNode(document, attribute, value);
			parent.appendChild(attribute);
		}

		trace.trace(4, "addAttributeNodes <<<<<< Exit");
	}

	public void addSubscriberNodes(Document document, ISubscriber subscriber, Element parent) {
		trace.trace(4, "addSubscriberNodes >>>>>>> Entry");

		Element el = addSubscriberEntry(document);
		addNameNode(document, el, subscriber.getName());
		// The type child records the subscriber's runtime class name rather than any stored type
		// field.
		addTypeNode(document, el, subscriber.getClass().getName());

		String excluded;
		// The boolean is written as the literal text true or false.
		if(subscriber.getExcluded()) {
			excluded = "true";
		}
		else {
			excluded = "false";
		}
		addExcludedNode(document, el, excluded);

		addAttributeNodes(document, (AbstractPersistent)subscriber, el);

		// For Filter instances, each target in the getSubscriber() list is written as a nested
		// subscriber element inside this one, recursively.
		if(subscriber instanceof Filter) {
			ListIterator targets = ((FilterSubscriber)subscriber).getSubscriber().listIterator();
			while(targets.hasNext()) {
				addSubscriberNodes(document, (ISubscriber)targets.next(), el);
			}
		}

		parent.appendChild(el);

		trace.trace(4, "addSubscriberNodes <<<<<< Exit");
	}

	/**
	 * Writes name, runtime class name, desired state and attributes, then one nested dependency
	 * element per entry of dependencies(). No current state is written for elements.
	 */
	public void addElementNodes(Document document, IElement element, Element parent) {
		trace.trace(4, "addElementNodes >>>>>>> Entry");

		Element el = addElementEntry(document);
		addNameNode(document, el, element.getName());
		addTypeNode(document, el, element.getClass().getName());
		addDStateNode(document, el, element.getDesiredState());
		addAttributeNodes(document, (AbstractPersistent)element, el);

		ListIterator deps = element.dependencies().listIterator();
		while(deps.hasNext()) {
			IDependency dep = (IDependency)deps.next();
			addDependencyNodes(document, dep, el);
		}

		parent.appendChild(el);

		trace.trace(4, "addElementNodes <<<<<< Exit");
	}

	/**
	 * Dependencies are leaves: name, class name, desired state and attributes, with no further
	 * nesting.
	 */
	public void addDependencyNodes(Document document, IDependency dependency, Element parent) {
		trace.trace(4, "addDependencyNodes >>>>>>> Entry");

		Element dep = addDependencyEntry(document);
		addNameNode(document, dep, dependency.getName());
		addTypeNode(document, dep, dependency.getClass().getName());
		addDStateNode(document, dep, dependency.getDesiredState());
		addAttributeNodes(document, (AbstractPersistent)dependency, dep);

		parent.appendChild(dep);

		trace.trace(4, "addDependencyNodes <<<<<< Exit");
	}

	/**
	 * Closes the stream after writing. An IOException is printed and traced, not thrown, and the
	 * result is then false.
	 */
	public boolean serialize(OutputStream stream, Object object) {
		trace.trace(4, "serialize >>>>>>> Entry");

		// The cast runs before the try block, so a non-ReferenceModel argument throws
		// ClassCastException and the stream is left open.
		ReferenceModel root = (ReferenceModel)object;
		Document document = buildTree(root);
		OutputFormat fmt = new OutputFormat(document);
		setFormatProperties(fmt);
		BaseMarkupSerializer ser = new XMLSerializer(stream, fmt);
		try {
			// The inner finally closes the stream whether or not writing succeeds. The outer catch
			// handles an IOException from either the write or the close.
			try {
				ser.serialize(document);
			}
			finally {
				stream.close();
			}
		}
		catch (IOException ioe) {
			System.err.println(ioe);
			trace.trace(2, "Exception : " + ioe);
			return false;
		}

		trace.trace(4, "serialize <<<<<< Exit");
		return true;
	}

	/**
	 * Same steps as the OutputStream variant, but it writes to and closes the Writer. It returns
	 * false only on IOException, and a non-ReferenceModel argument fails at the cast before the
	 * writer is closed.
	 */
	public boolean serialize(Writer writer, Object object) {
		trace.trace(4, "serialize >>>>>>> Entry");

		ReferenceModel root = (ReferenceModel)object;
		Document document = buildTree(root);
		OutputFormat fmt = new OutputFormat(document);
		setFormatProperties(fmt);
		BaseMarkupSerializer ser = new XMLSerializer(writer, fmt);
		try {
			try {
				ser.serialize(document);
			}
			finally {
				writer.close();
			}
		}
		catch (IOException ioe) {
			System.err.println(ioe);
			trace.trace(2, "Exception : " + ioe);
			return false;
		}

		trace.trace(4, "serialize <<<<<< Exit");
		return true;
	}

	/**
	 * Output is indented by 4 with a line width of 128 and the platform line separator. A null
	 * encoding leaves the serializer's default in place. The doctype carries only the system id
	 * model.dtd, with no public id.
	 */
	public void setFormatProperties(OutputFormat fmt) {
		fmt.setIndenting(true);
		fmt.setIndent(4);
		fmt.setLineWidth(128);
		fmt.setLineSeparator(System.getProperty("line.separator"));
		fmt.setEncoding((String) null);
		fmt.setDoctype(null, "model.dtd");
	}

}
