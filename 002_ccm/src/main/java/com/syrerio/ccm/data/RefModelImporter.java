/*
 * Turns an XML reference-model document into a tree of ReferenceModel objects created through a
 * CcmFactory. importXML parses the input with a validating Xerces DOM parser and hands the root
 * element to buildTree. buildTree creates each model first and then its submodels, subscribers,
 * elements and attributes; buildElement calls buildDependency and buildAttribute, and
 * buildSubscriber recurses for nested subscribers. Components the factory cannot create are
 * recorded by name and type in a table that every call on the instance shares. Validation messages
 * from element states or unknown tags end the import with a ValidationException; otherwise the
 * finished model is checked by the ValidationManager.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXParseException;

public class RefModelImporter implements CCMEngineConstants {

	public final static java.lang.String bin_copyright = "\n\nLicensed Materials - Property of Acme \n5724-C06 \n(C)Copyright Acme Corporation 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Acme Corporation.\n\n";
	private static int indent = 0;
	private static String space = "";

	private int tz;

	/**
	 * Trace output keyed by the concrete class name; level 2 carries errors, level 4 entry, exit
	 * and progress, and level 5 stray text found between tags.
	 */
	final Trace trace = new Trace(this.getClass().getName());
	protected Log log = Log.getInstance();

	/**
	 * Maps name to type for each subscriber, dependency or element the factory returned null for.
	 * It lives as long as the importer and nothing here clears it, so repeated imports on one
	 * instance accumulate entries, and a later component with the same name replaces the earlier
	 * type.
	 */
	private final Hashtable unknownComponents = new Hashtable();
	

	/**
	 * Both managers are looked up only after a successful parse and build in the five-argument
	 * importXML; vMgr then decides whether the built model is validated.
	 */
	private ConfigurationManager configurationManager = null;
	private ValidationManager vMgr = null;
	/**
	 * Message catalogue used for the 0057 and 9110 validation messages.
	 */
	private static ResourceBundle cliResources = null;
    /**
     * If the bundle is missing or is not a ListResourceBundle, the failure is printed and
     * cliResources stays null for every later message lookup.
     */
    static
    {
        try{	
	cliResources = (ListResourceBundle)ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources",Locale.getDefault());
        }
        catch (Exception e) {System.out.println("RefModelImporter: Resources could not be loaded."+e);}
    }
	/**
	 * Leaves the time zone at its default of 0.
	 */
	public RefModelImporter() {
		super();
	}
	/**
	 * constructs the import tool with the given timezone.
	 */
	public RefModelImporter(int tz) {
		super();
		this.tz = tz;
	}
	//------------------------------------------------------------------------------------------
	/**
	 * sets the timezone.
	 */
	public void setTimeZone(int tz) {

		this.tz = tz;

	}
	//------------------------------------------------------------------------------------------
	/**
	 * returns the timezone.
	 */
	public int getTimeZone() {

		return tz;

	}
	//------------------------------------------------------------------------------------------

	public Hashtable buildAttribute (Element element){

		trace.trace(4, "buildAttribute >>>>>>> Entry");

		// Holds at most one entry, mapping the attribute name to its value.
		Hashtable result = new Hashtable();

		try{		

			NodeList node_list = element.getChildNodes();

			String name = null;
			String value = null;

			// Later name or value tags overwrite earlier ones, so only the last of each ends up in
			// the entry.
			for (int i=0; i<node_list.getLength(); i++){

				if (node_list.item(i).getNodeType() == Element.ELEMENT_NODE) {

					String node_name = node_list.item(i).getNodeName();

					if (node_name.equals("name")){

						name = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());

						trace.trace(4, "name is " + name);

					}else if (node_name.equals("value")){

						value = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());
						trace.trace(4, "value is " + value);

					}

				}else {

					// Non-element children are text such as indentation; text starting with a
					// newline is ignored and anything else is only traced.
					String string_value = ConfigurationManager.getTextNodeValue(node_list.item(i));

					if (!(string_value.substring(0,1)).equals("\n")) {
						//text outside the known tags is only traced

						trace.trace(5, "detected tag value: " + string_value);

					}

				}

			}

			// Hashtable rejects null keys and values, so an attribute lacking a name or value tag
			// throws NullPointerException here; the catch traces it and the empty table is
			// returned, which adds nothing when callers merge it with putAll.
			result.put(name,value);

		}catch (Exception ex){

			trace.trace(2, "Exception : " + ex);

		}

		trace.trace(4, "buildAttribute <<<<<<<< Exit");

		return result;

	}

	/**
	 * Returns null when the factory knows no component for the name and type, or when an exception
	 * occurs before the factory call; an exception after that call still returns the partly
	 * configured instance.
	 */
	public ISubscriber buildSubscriber (Element element, CcmFactory factory){

		AbstractSubscriber tmp = null;
		trace.trace(4, "buildSubscriber >>>>>>> Entry");



		try{		

			NodeList node_list = element.getChildNodes();

			String name = null;
			String type = null;
			boolean excluded = false;
			// Nested subscriber elements are only collected here; they are built after the parent
			// instance exists so that each child can be given its parent.
			Vector sub_nodes = new Vector();
			Hashtable attributes = new Hashtable();


			for (int i=0; i<node_list.getLength(); i++){

				if (node_list.item(i).getNodeType() == Element.ELEMENT_NODE) {

					String node_name = node_list.item(i).getNodeName();

					if (node_name.equals("name")){

						name = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());

						trace.trace(4, "name is " + name);

					}else if (node_name.equals("type")){

						type = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());
						trace.trace(4, "type is " + type);

					}else if (node_name.equals("excluded")){

						String value = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());

						// Only the exact text "true" sets the flag; any other value, including
						// "TRUE", leaves it false.
						if (value.equals("true")){
							excluded = true;
						}else{ 
							excluded = false;
						}

						trace.trace(4, "excluded is " + value);

					}else if (node_name.equals("subscriber")){

						sub_nodes.addElement((Element) node_list.item(i));

						trace.trace(4, "sub_node added to list");

					}else if (node_name.equals("attribute")){

						trace.trace(4, "going to build an attribute...");
						// Attributes merge by name, so a repeated attribute name keeps the value
						// seen last.
						attributes.putAll(buildAttribute((Element)node_list.item(i)));

					}

				}else {

					String string_value = ConfigurationManager.getTextNodeValue(node_list.item(i));

					if (!(string_value.substring(0,1)).equals("\n")) {
						//text outside the known tags is only traced

						trace.trace(5, "detected tag value: " + string_value);

					}

				}

			}

			// A factory result that is not an AbstractSubscriber raises ClassCastException, which
			// the catch traces, and the method then returns null.
			tmp = (AbstractSubscriber) factory.makeReferenceModelComponent(name, type);

			//now tmp is the instance of our new subscriber

			if (tmp!= null) {

				tmp.setExcluded(excluded);
				tmp.addAttributes(attributes);

				//now deal with sub nodes

				Vector sub_filters = new Vector();

				trace.trace(4, "building subfilters");

				// Children the factory could not create come back null and are dropped, so the
				// list holds only built subscribers, in document order.
				for (int i=0; i<sub_nodes.size(); i++){


					ISubscriber single_filter = buildSubscriber((Element) sub_nodes.elementAt(i), factory);
					if (single_filter == null) {
						continue;
					}
					single_filter.setParent(tmp);

					sub_filters.addElement(single_filter);

				}

				// The child list is attached only when the instance is a Filter; for other
				// subscriber types the built children keep their parent link but are not stored on
				// the parent.
				if (tmp instanceof com.syrerio.ccm.data.Filter)
					((FilterSubscriber)tmp).setSubscriber(sub_filters);

			}else{

				trace.trace(2, "Got no instance for subscriber "+name+" of type "+type+" !!!");
				// Recorded so callers can report components the factory could not create.
				unknownComponents.put(name, type);
			}


		}catch (Exception ex){

			trace.trace(2, "Exception : " + ex);
		}


		trace.trace(4, "buildSubscribers <<<<<<<< Exit");

		return tmp;

	}

	/**
	 * Builds one dependency from its name, type, desired_state and attribute children. Returns
	 * null when the factory yields nothing or an exception is thrown before the instance exists;
	 * buildElement skips such nulls.
	 */
	public IDependency buildDependency(Element element, CcmFactory factory){

		AbstractDependency result = null;
		trace.trace(4, "buildDependency >>>>>>>>>>>> Entry");

		try{		

			NodeList node_list = element.getChildNodes();

			String name = null;
			String type = null;
			String desired_state = null;
			Hashtable attributes = new Hashtable();

			for (int i=0; i<node_list.getLength(); i++){

				if (node_list.item(i).getNodeType() == Element.ELEMENT_NODE) {

					//parse tags that identify configure manager objects

					String node_name = node_list.item(i).getNodeName();

					if (node_name.equals("name")){

						name = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());

						trace.trace(4, "name is " + name);

					}else if (node_name.equals("type")){

						type = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());
						trace.trace(4, "type is " + type);

					}else if (node_name.equals("desired_state")){

						desired_state = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());
						trace.trace(4, "desired state is " + desired_state);

					}else if (node_name.equals("attribute")){

						trace.trace(4, "going to build an attribute...");
						attributes.putAll(buildAttribute((Element)node_list.item(i)));

					}

				}else {

					String string_value = ConfigurationManager.getTextNodeValue(node_list.item(i));

					if (!(string_value.substring(0,1)).equals("\n")) {
						//text outside the known tags is only traced

						trace.trace(5, "detected tag value: " + string_value);

					}

				}

			}

			result = (AbstractDependency) factory.makeReferenceModelComponent(name, type);

			if (result!= null) {

				// A missing desired_state tag sets null here; unlike buildElement, no
				// allowed-state check is made for dependencies.
				result.setDesiredState(desired_state);

				result.setAttributes(attributes);

			}else{

				trace.trace(2, "Got no instance for dependency "+name+" of type "+type+" !!!");
				unknownComponents.put(name, type);
			}

		}catch (Exception ex){

			trace.trace(2, "Exception : " + ex);

		}

		trace.trace(4, "buildDependency <<<<<<<<<<< Exit");
		return result;

	}

	/**
	 * Builds one element with its attributes and dependencies. If the desired state is not among
	 * the element's allowed states, the element is still fully built, but the method ends with a
	 * ValidationException instead of returning it.
	 */
	public IElement buildElement (Element element, CcmFactory factory, ReferenceModel parent) throws ValidationException{

		AbstractElement result = null;
		trace.trace(4, "buildElement >>>>>>>>>> Entry");

		// Set only by the allowed-state check below.
		String valid_err = null;

		try{		

			NodeList node_list = element.getChildNodes();

			String name = null;
			String type = null;
			String desired_state = null;
			String current_state = null;
			List dependencies        = null;
			Hashtable attributes = new Hashtable();

			for (int i=0; i<node_list.getLength(); i++){

				if (node_list.item(i).getNodeType() == Element.ELEMENT_NODE) {

					String node_name = node_list.item(i).getNodeName();

					if (node_name.equals("name")){

						name = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());

						trace.trace(4, "name is " + name);

					}else if (node_name.equals("type")){

						type = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());
						trace.trace(4, "type is " + type);

					}else if (node_name.equals("desired_state")){

						// An empty tag has no child node, so the state stays null instead of being
						// read.
						if (node_list.item(i).getFirstChild()!= null) {
							desired_state = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());
							trace.trace(4, "desired state is " + desired_state);
						}

					}else if (node_name.equals("current_state")){

						if (node_list.item(i).getFirstChild()!= null) {
							current_state = ConfigurationManager.getTextNodeValue(node_list.item(i).getFirstChild());
							trace.trace(4, "current state is " + current_state);
						}

					}else if (node_name.equals("dependency")){

						trace.trace(4, "going to build a dependency...");

						// The list is created on first use; null afterwards means the element had
						// no dependency tags, and a dependency that failed to build is still added
						// as null.
						if (dependencies==null) {
							dependencies = new java.util.ArrayList();
						}
						dependencies.add(buildDependency((Element)node_list.item(i), factory));					

					}else if (node_name.equals("attribute")){

						trace.trace(4, "going to build an attribute...");
						attributes.putAll(buildAttribute((Element)node_list.item(i)));

					}

				}else {

					String string_value = ConfigurationManager.getTextNodeValue(node_list.item(i));

					if (!(string_value.substring(0,1)).equals("\n")) {
						//text outside the known tags is only traced

						trace.trace(5, "detected tag value: " + string_value);

					}

				}

			}

			trace.trace(4, "creating the real element...");
			result = (AbstractElement) factory.makeReferenceModelComponent(name, type);

			if (result != null) {
				trace.trace(4, "... got element instance from factory");

				trace.trace(4, "loading allowed states");
				Vector allowed_states = result.getAllowedStates();

				// A null allowed list accepts any state. Otherwise the state must be in the list:
				// with allowed states on and off, a desired state of on is set, while a missing
				// tag gives null, which matches only if the list holds null, and leads to message
				// 9110.
				if (allowed_states==null || allowed_states.contains(desired_state)){

					result.setDesiredState(desired_state);

				}else{
					// Message 9110 is filled with the rejected state first and the element name
					// second, then logged; the desired state stays unset.
					java.lang.String tmpfldval[] = new java.lang.String[2];
        	                    tmpfldval[0] = desired_state;
        	                    tmpfldval[1] = result.getName();
        	                    valid_err = log.getMessage("9110", (Object[])tmpfldval, cliResources);
					trace.trace(2, valid_err);
                    			log.log(valid_err);
				}

				// Hashtable enumeration order is unspecified, so setAttribute receives the
				// attributes in no fixed order.
				Enumeration e = attributes.keys();
				trace.trace(4, "setting attributes...");

				while(e.hasMoreElements()){

					String attr = (String) e.nextElement();
					result.setAttribute(attr, (String)attributes.get(attr));

				}

				//allocate the deps
				if (dependencies!=null){

					trace.trace(4, "adding dependencies...");

					ListIterator li = dependencies.listIterator();

					while(li.hasNext()) {

						IDependency obj = (IDependency)li.next();
						// Dependencies that failed to build were stored as null and are skipped
						// here.
						if (obj == null) {
							continue;
						}
						//create ID
						KeyDependency key = new KeyDependency(obj,result,parent);

						//setID
						String stored_id = ((AbstractDependency)obj).getPersistentPeer().getStoredID(key);
						// The stored ID comes from the dependency's persistent peer, looked up by
						// a key built from the dependency, this element and the model passed as
						// parent; it is written into the key before setKey attaches it, so the key
						// is complete when the dependency receives it.
						key.setDataStoredID(stored_id);

						((AbstractDependency)obj).setKey(key);

						result.addDependency(obj);
					}

				}

			}else{

				trace.trace(2, "Got no instance for element "+name+" of type "+type+" !!!");
				unknownComponents.put(name, type);

			}

		}catch (Exception ex){

			trace.trace(2, "Exception : " + ex);

		}

		// Thrown only after the try so the generic catch above cannot swallow it; buildTree then
		// never adds this element.
		if (valid_err != null){

			trace.trace(4, "message is: " + valid_err);
			trace.trace(4, "going to throw a validation exception");
			throw new ValidationException(valid_err);

		}

		trace.trace(4, "buildElement <<<<<<<<<<<<< Exit");

		return result;
	}

	/**
	 * Builds one model node and its subtree from a model element, and returns null for a model
	 * element with no children. Processing stops at the first validation message, whether it comes
	 * from an unknown tag, an element's state or a submodel, and that message is thrown once the
	 * loop ends.
	 */
	private ReferenceModel buildTree(Element element , ReferenceModel parent, CcmFactory factory) throws ValidationException{

		ReferenceModel result = null;
		trace.trace(4, "buildTree >>>>>>>>> Entry ");

		// The empty string means no error so far; the second loop runs only while it stays empty.
		String valid_err = "";


		try{

			String name=null;
			// A missing or empty version tag reaches the factory as the empty string.
			String version="";
			String description=null;
			Hashtable attributes = new Hashtable();

			if (element.hasChildNodes()) {

				NodeList node_list = element.getChildNodes();

				// The first pass reads only name, version and description, because the model must
				// exist before any child can be attached to it or use it as parent.
				for (int j=0; j<node_list.getLength(); j++){

					if (node_list.item(j).getNodeType() == Element.ELEMENT_NODE) {

						String node_name = node_list.item(j).getNodeName();

						if (node_name.equals("name")){
							name = ConfigurationManager.getTextNodeValue(node_list.item(j).getFirstChild());
							trace.trace(4, "name is " + name);
						}else if (node_name.equals("version")){
							if (node_list.item(j).getFirstChild()!= null) {
								version = ConfigurationManager.getTextNodeValue(node_list.item(j).getFirstChild());
								trace.trace(4, "version is " + version);
							}
						}else if (node_name.equals("description")){
							if (node_list.item(j).getFirstChild()!= null) {
								description = ConfigurationManager.getTextNodeValue(node_list.item(j).getFirstChild());
								trace.trace(4, "description is " + description);
							}
						}

					}

				}			

				trace.trace(4, "creating ReferenceModel instance using factory " + factory);
				// name is still null here if the element had no name tag.
				result = (ReferenceModel) factory.makeReferenceModel(name, version);
				trace.trace(4, "ReferenceModel is " + result);

				if (description != null) {
					trace.trace(4, "setting description");
					result.setDescription(description);
				}

				if (parent!= null){

					trace.trace(4, "setting parent");
					//set the parent
					result.setParent(parent);

				}

				// The second pass builds children in document order and skips the header tags
				// already read. Example: with children name, element, foo, element, the first
				// element is built, foo sets message 0057 for <foo>, and the loop stops before the
				// last element.
				for (int j=0; j<node_list.getLength() && valid_err.equals(""); j++){

					if (node_list.item(j).getNodeType() == Element.ELEMENT_NODE) {

						String node_name = node_list.item(j).getNodeName();
						if (node_name.equals("name") || node_name.equals("version") || node_name.equals("description")) {
							continue;
						}
						else if (node_name.equals("model")){

							trace.trace(4, "going to build submodel ...");

							// A ValidationException from a submodel stops this level as well, so
							// the message climbs level by level up to the root.
							try{
							//recursively call buildTree on this object
							ReferenceModel applicationreferencemodel = buildTree((Element)node_list.item(j), result, factory);

							//the new obj should be added to this object as a child
							result.addChild(applicationreferencemodel);
							}catch(ValidationException ve){valid_err = ve.getMessage();break;}

						}else if (node_name.equals("subscriber")){

							trace.trace(4, "going to build a subscriber...");

							//call on the filter builder
							ISubscriber filterbuilt = buildSubscriber((Element)node_list.item(j), factory);

							//the new filter should be added to this object as a subscriber
							if (filterbuilt!=null)
								result.addSubscriber(filterbuilt);

						}
						else if (node_name.equals("element")) {

							trace.trace(4, "going to build an element...");

							try {

								// Passing result makes this model the owner used in the element's
								// dependency keys.
								IElement element_built = buildElement((Element)node_list.item(j),factory,result);

								if (element_built != null) {
									//add to this tree
									result.addElement(element_built);
								}

							} catch(ValidationException ve){valid_err = ve.getMessage();break;}

						}
						else if (node_name.equals("attribute")) {

							trace.trace(4, "going to build an attribute...");

							attributes.putAll(buildAttribute((Element)node_list.item(j)));

						}else{
							//raises an error
							java.lang.String tmpfldval[] = new java.lang.String[1];
                                                // Any other tag is an error: message 0057 names the
                                                // tag in angle brackets, and the non-empty valid_err
                                                // ends the loop on its next check.
                                                tmpfldval[0] = "<"+node_name+">";
                                                valid_err = log.getMessage("0057", (Object[])tmpfldval, cliResources);
							trace.trace(2, valid_err);
							log.log("0057", (Object[])tmpfldval, cliResources);	
						}

					}else {

						String node_value = ConfigurationManager.getTextNodeValue(node_list.item(j));

						if (!(node_value.substring(0,1)).equals("\n")) {
							//text outside the known tags is only traced
							trace.trace(5, "detected tag value: " + node_value);
						}

					}

				}

				//set the attributes to the node
				result.setAttributes(attributes);

			}			

		}catch (Exception ex){

			// Other exceptions are traced with their stack and not rethrown, so the caller
			// receives whatever was built so far, possibly null.
			trace.trace(2, "Exception : " + ex);
			ex.printStackTrace(trace.getTraceFile());
		}

		if (!valid_err.equals("")) {
			throw new ValidationException(valid_err);
		}

		trace.trace(4, "buildTree <<<<<<<<<<<  Exit");
		return result;

	}

	/**
	 * Same as the five-argument form with no parent, so the result is a root model.
	 */
	public ReferenceModel importXML(String id, InputStream inputstream, CcmFactory factory, String encoding) throws org.xml.sax.SAXParseException, Exception{

		Object result = null;
		trace.trace(4, "importXML >>>>>>>>> Entry");
		try{
			result = importXML(id, inputstream, factory, encoding, null);	
		}catch(org.xml.sax.SAXParseException spe){
			trace.trace(2, "Exception : " + spe);
			throw spe;
		}
		catch (Exception ex){
			trace.trace(2, "Exception : " + ex);
			throw ex;
		}
		trace.trace(4, "importXML <<<<<<<<<< Exit");
		return (ReferenceModel)result;

	}

	/**
	 * Parses the stream into a DOM, builds the model tree under the optional parent and then runs
	 * the ValidationManager on it. The stream is closed both on success and when parsing or
	 * building throws. A SAXParseException is caught separately from other exceptions, so callers
	 * can tell malformed XML apart from other failures.
	 */
	public ReferenceModel importXML(String id, InputStream inputstream, CcmFactory factory, String encoding, ReferenceModel parent) throws org.xml.sax.SAXParseException, Exception{


		ReferenceModel result = null;
		trace.trace(4, "importXML >>>>>>>>> Entry");
		try{
			DOMParser parser = new DOMParser();
			parser.setErrorHandler(new CCMErrorHandler());

			trace.trace(4, "enabling parser validation");

			// Validation is on, but with dynamic validation Xerces only validates documents that
			// declare a grammar. External entities are not loaded where the parser allows it. Java
			// encoding names are accepted in the XML declaration.
			parser.setFeature("http://xml.org/sax/features/validation", true);
			parser.setFeature("http://apache.org/xml/features/validation/dynamic", true);
			parser.setFeature("http://apache.org/xml/features/allow-java-encodings",true);		
			try {
				parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
				parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (org.xml.sax.SAXNotSupportedException e) {
				// xerces 1.x always reads external entities and refuses to be told otherwise.
			}

			// A null or empty encoding falls back to the JVM default file encoding.
			String enc = encoding;
			if (enc==null || enc.equals("")){
				enc = System.getProperty("file.encoding");
			}
			trace.trace(4, "building input source");
			InputSource is = new InputSource(inputstream);

			//only an encoding the JVM supports is set on the input source

			trace.trace(4, "check validity for encoding "+ enc);
			boolean isvalid = true;
			try{
				// Building a reader over an empty stream tests whether the JVM knows the encoding
				// name; if it does not, no encoding is set and the parser detects it from the
				// document itself.
				new InputStreamReader(new ByteArrayInputStream(new byte[0]),enc);
			}catch (UnsupportedEncodingException e){
				isvalid = false;
				System.out.println("RefModelImporter UnsupportedEncodingException: "+e);
			}catch(Exception e){};

			if (isvalid && enc!= null){
				trace.trace(4, "ok! encoding is valid");
				trace.trace(4, "setting input source encoding " + enc);
				is.setEncoding(enc);
			}	

			// Chooses the directory holding model.dtd from system properties, first match wins:
			// TME.bindir, adding CCM/GUI when TME.lcfbindir is also set and TME/CCM/GUI otherwise;
			// then LCFROOT with web/CCM; then Disconnected; finally user.dir.
			String working_dir = null;
			String tmp = System.getProperty("TME.bindir");

			if (tmp != null) {
				if(System.getProperty("TME.lcfbindir") != null)
			{
				working_dir = tmp+File.separator+"CCM"+File.separator+"GUI";
			}
				else
			{
				working_dir = tmp+File.separator+"TME"+File.separator+"CCM"+File.separator+"GUI";
			}
			} else {

				tmp = System.getProperty("LCFROOT");
				if (tmp != null) 
				{
					working_dir = tmp + File.separator
						+ "web" + File.separator + "CCM";
				} else {

					working_dir = System.getProperty("Disconnected");
					if (working_dir == null){working_dir = System.getProperty("user.dir");}
				}


			} 

			working_dir = working_dir+File.separator;
			working_dir += "model.dtd";

			trace.trace(4, "working dir is "+working_dir);

			// The system ID is the document's base location, so a relative DTD reference in the
			// DOCTYPE resolves against the chosen directory.
			trace.trace(4, "setting input source SystemId");
			//set the path to the dtd
			is.setSystemId(working_dir);
			System.out.println(is.getSystemId());

			trace.trace(4, "systemID is "+ is.getSystemId());

			trace.trace(4, "parsing input source");
			// Problems are reported through the CCMErrorHandler set above; a SAXParseException
			// leaving parse is caught below and rethrown after the stream is closed.
			parser.parse(is);

			org.w3c.dom.Document doc = parser.getDocument();
			org.w3c.dom.Element rootelement = doc.getDocumentElement();

			// A ValidationException from buildTree is an Exception, so the generic catch below
			// traces it, closes the stream and rethrows it.
			result = buildTree(rootelement, parent, factory);

			//close the iostream
			inputstream.close();

			// The managers are fetched only after a successful build, so a failed import leaves
			// vMgr as it was.
			configurationManager = ConfigurationManager.instance();
			vMgr = configurationManager.getValidationManager();

		}catch(org.xml.sax.SAXParseException spe){
			trace.trace(2, "Exception : " + spe);
			inputstream.close();
			throw spe;
		}
		catch (Exception ex){
			trace.trace(2, "Exception : " + ex);
			inputstream.close();
			throw ex;
		}
		// Validation runs outside the try, so its ValidationException reaches the caller without
		// passing the catches above; a null or empty result means the model passed.
		if (vMgr!= null) {
			trace.trace(4, "validating imported model");
			String val_result = vMgr.validate(result);

			if (val_result != null && !val_result.equals("")) {
				//throw an exception with val result
				trace.trace(2, "validation error: "+ val_result);
				trace.trace(2, "throwing exception!!");
				throw new ValidationException(val_result);		
			}
		}
		trace.trace(4, "importXML <<<<<<<<<< Exit");
		return (ReferenceModel)result;
	}

	/**
	 * Opens the named file through a buffered stream and imports it with the default encoding and
	 * no parent; the five-argument importXML closes the stream. A missing file surfaces as the
	 * FileNotFoundException from the stream constructor, rethrown after tracing.
	 */
	public ReferenceModel importXML(String id, String filename, CcmFactory factory) throws org.xml.sax.SAXParseException, Exception{

		Object result = null;
		trace.trace(4, "importXML >>>>>>>>> Entry");

		try{

			trace.trace(4, "building input source");

			InputStream is = new BufferedInputStream(new FileInputStream(filename));
			result = importXML(id, is, factory,null);	

		}catch(org.xml.sax.SAXParseException spe){
			trace.trace(2, "Exception : " + spe);
			throw spe;
		}
		catch (Exception ex){
			trace.trace(2, "Exception : " + ex);
			throw ex;
		}
		trace.trace(4, "importXML <<<<<<<<<< Exit");

		return (ReferenceModel)result;
	}

	/**
	 * Returns the live table, not a copy, so callers see entries from every import made on this
	 * importer, including ones added after the call.
	 */
	public Hashtable getUnknownComponents() {

		return unknownComponents;

	}
}
