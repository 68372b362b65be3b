package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * A ReferenceModel is a collection of elements and subscribers organized in an hierarchic structure.
 *
 * @see com.syrerio.ccm.data.IReferenceModel
 */
public class ReferenceModel extends AbstractPersistent implements
		IReferenceModel, IElementSet, CCMEngineConstants {

	/** 
	 * An internal copyright message
	 **/
	public static final String bin_copyright =
		"\n\nLicensed Materials - Property of Example Vendor \n5724-C06 \n(C)Copyright Example Vendor 2000, 2002 All Rights Reserved. \nUS Government Users Restricted Rights - Use, duplication or \ndisclosure restricted by GSA ADP Schedule Contract with Example Vendor.\n\n";

	String name;
	String version;
	ReferenceModel parent;

	/* @associates <{com.syrerio.ccm.data.Element}>* @supplierCardinality 0 */
	Vector elements = new Vector();
	/* @associates <{com.syrerio.ccm.data.Subscriber}>* @supplierCardinality 0 */
	Vector subscribers = new Vector();
	/* @associates <{com.syrerio.ccm.data.ReferenceModel}>* @supplierCardinality 0 */
	Vector children = new Vector();
	String description;
	Date lastUpdate = null;
	String errorMessage = null;
	public static String IS_TEMPLATE = "IsTemplate";
	public static String DEFAULT_VIEW = "DefaultView";
	/**
	 * This name and version pair marks the top placeholder node. compareDummyRoot and searchRoot
	 * test both values.
	 */
	public static String DUMMY_ROOT_NAME =
		"HCYKLPX57JH+3GGYT4XN00000594#RootMod#";
	public static String DUMMY_ROOT_VERSION = "0.0.0";
	public static String ROOT_LABEL = "Root_Label";

	private static ResourceBundle targetResources = null;
	static {

		try {
			// ENDPOINT_TYPE and DISCOVERED are read from this bundle. Static initializers run in
			// textual order, so it loads before them.
			targetResources =
				(ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.configuration.NLSResources", Locale.getDefault());
		} catch (Exception me) {
			System.out.println("ApmSyncProtocol: Resources could not be loaded. " + me);
		}
	}
	public final static String ENDPOINT_TYPE = targetResources.getString("EndpointClass");
	private final String DISCOVERED = targetResources.getString("Discovered");
	private ReferenceModelPeer peer = null;
	List lastDataTargetList = null;
	/**
	 * Holds removed children, elements and subscribers until the next save writes their deletion.
	 * Adding one again takes it out.
	 */
	Vector deletedObjects = new Vector();
	List invalidTargets = null;

	final Trace trace = new Trace("ReferenceModel");
	/**
	 * Build an empty ReferenceModel
	 */
	public ReferenceModel() {
		super();
		try {
			peer = new ReferenceModelPeer();

		} catch (Throwable th) {
		}
		parent = null;
	}

	/**
	 * Build a new ReferenceModel with the specified name and version
	 * @param name the ReferenceModel name
	 * @param version the ReferenceModel version
	 */
	public ReferenceModel(String name, String version) {
		this();
		parent = null;
		this.name = name;
		this.version = version;
		KeyReferenceModel key = new KeyReferenceModel(this);
		try {
			// If the lookup fails, the key keeps no stored ID. The related root ID is left unset
			// because there is no parent yet.
			String storedID = peer.getStoredID(key);
			key.setDataStoredID(storedID);
		} catch (CCMPersistenceException ex) {
		}
		setKey(key);
	}

	/**
	 * Return the PersistentPeer associated to this class
	 * @see com.syrerio.ccm.data.PersistentPeer
	 * @return the PersistentPeer instance
	 */
	public PersistentPeer getPersistentPeer() {
		return peer;
	}

	/**
	 * Set this ReferenceModel name
	 * @param name this ReferenceModel name
	 */
	public void setName(String name) {
		this.name = name;
		modify();
	}

	/**
	 * Set this ReferenceModel version
	 * @param version this ReferenceModel version
	 */
	public void setVersion(String version) {
		this.version = version;
		modify();
	}

	/**
	 * Set this ReferenceModel description
	 * @param description this ReferenceModel description
	 */
	public void setDescription(String description) {
		this.description = description;
		modify();
	}

	/**
	 * Set the last update for this ReferenceModel
	 * @param lastUpdate the latest update date
	 */
	public void setLastUpdate(Date lastUpdate) {
		// Unlike the other setters, this does not mark the model modified, so save() can stamp the
		// date.
		this.lastUpdate = lastUpdate;
	}

	/**
	 * Set this model parent ReferenceModel
	 * @param parent a ReferenceModel
	 */
	public void setParent(ReferenceModel parent) {
		trace.entry(this, "setParent", 4);
		this.parent = parent;
		String relatedRootID = getRootId(null);
		KeyReferenceModel key = (KeyReferenceModel) getKey();
		trace.trace(4, "got key " + key + " from model");
		String storedID = null;
		// Nothing is refreshed when the parent is null or the dummy root, because getRootId(null)
		// returns null then.
		if (key != null && relatedRootID != null) {
			if (!relatedRootID.equals(key.getRelatedRootID())) {
				key.setRelatedRootID(relatedRootID);
				trace.trace(
					4,
					"changing root id to " + relatedRootID);
				changeRootId(relatedRootID);
			}
			try {
				// The stored ID is cleared first, so a failed lookup leaves it null instead of the
				// ID from the old position.
				key.setDataStoredID(null);
				trace.trace(4, "retrieving current id");
				storedID = peer.getStoredID(key);
				trace.trace(4, "current id is " + storedID);
				key.setDataStoredID(storedID);
			} catch (CCMPersistenceException ex) {
				trace.trace(2, "Exception " + ex);
			}
			setKey(key);
		}
		modify();
		trace.exit(this, "setParent", 4);
	}
	/**
	 * Get the name of this ReferenceModel
	 * @return this ReferenceModel name
	 */
	public String getName() {
		return name;
	}
	/**
	 * Get the version of this ReferenceModel
	 * @return this ReferenceModel version
	 */
	public String getVersion() {
		return version;
	}
	/**
	 * Get the description of this ReferenceModel
	 * @return this ReferenceModel description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Get the last update date for this ReferenceModel
	 * @return a Date object representing the latest update
	 */
	public Date getLastUpdate() {
		return lastUpdate;
	}

	/**
	 * Get the parent ReferenceModel for this ReferenceModel
	 * @return the parent ReferenceModel for this ReferenceModel
	 */
	public ReferenceModel getParentNode() {
		return parent;
	}

	/**
	 * Adds a ReferenceModel to the children of this ReferenceModel
	 * @param child a ReferenceModel
	 * @return true if the operation has been completed correctly
	 */
	public boolean addChild(ReferenceModel child) {
		// The duplicate check covers the whole tree under this model's root and matches by name
		// and version.
		if (getRoot().contains(child.getName(), child.getVersion()) != null) {
			return false;
		}
		// The parent must be set before restore so restore can inherit the parent's related root
		// ID.
		child.setParent(this);
		child.setNew();
		children.addElement(child);
		child.restore(child.getName(), child.getVersion());
		modify();
		// A model that is added again must no longer be saved as deleted.
		deletedObjects.removeElement(child);
		return true;
	}

	/**
	 * Adds an IElement to the elements of this ReferenceModel
	 * @param element an IElement to add this ReferenceModel
	 * @return true if the operation has been completed correctly
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */
	public boolean addElement(IElement element) {
		if (elements.contains(element)) {
			return false;
		}
		elements.addElement(element);
		// A key is created only when missing. If the stored-ID lookup fails, the key has no stored
		// ID.
		if (((Persistent) element).getKey() == null) {
			KeyElement key = new KeyElement(element, this);
			try {
				String storedID = peer.getStoredID(key);
				key.setDataStoredID(storedID);
			} catch (CCMPersistenceException ex) {
			}
			((Persistent) element).setKey(key);
		}
		((Persistent) element).setNew();
		// Each dependency without a key gets one bound to both its element and this model.
		// Dependencies are not marked new here.
		ListIterator dependencies = element.dependencies().listIterator();
		IDependency current;
		while (dependencies.hasNext()) {
			current = (IDependency) dependencies.next();
			if (((Persistent) current).getKey() == null) {
				KeyDependency depKey = new KeyDependency(current, element, this);
				try {
					String depID = peer.getStoredID(depKey);
					depKey.setDataStoredID(depID);
				} catch (CCMPersistenceException ex) {
				}
				((Persistent) current).setKey(depKey);
			}
		}

		modify();
		deletedObjects.removeElement(element);
		return true;
	}

	/**
	 * Adds an ISubscriber to the subscribers of this ReferenceModel
	 * @param subscriber an ISubscriber to add to this ReferenceModel
	 * @return true if the operation has been completed correctly
	 * @see com.syrerio.ccm.data.ISubscriber
	 * @see com.syrerio.ccm.data.Subscriber
	 */
	public boolean addSubscriber(ISubscriber subscriber) {
		if (subscribers().contains(subscriber)) {
			return false;
		}
		// Every subscriber in the built list gets a key if missing and is marked new, but only the
		// given subscriber joins this model's list.
		ListIterator subscriberList = ((AbstractSubscriber) subscriber).buildSubscriberList().listIterator();
		ISubscriber current;
		while (subscriberList.hasNext()) {
			current = (ISubscriber) subscriberList.next();
			if (((Persistent) current).getKey() == null) {
				KeySubscriber depKey = new KeySubscriber(current, this);
				try {
					String depID = peer.getStoredID(depKey);
					depKey.setDataStoredID(depID);
				} catch (CCMPersistenceException ex) {
				}
				((Persistent) current).setKey(depKey);
			}
			((Persistent) current).setNew();
		}
		subscribers.addElement(subscriber);
		modify();
		deletedObjects.removeElement(subscriber);
		return true;
	}

	/**
	 * Remove a ReferenceModel from the children of this ReferenceModel
	 * @param child ReferenceModel to remove
	 * @return true if the operation has been completed correctly
	 * @see com.syrerio.ccm.data.ReferenceModel
	 */
	public boolean removeChild(ReferenceModel child) {
		boolean result = false;
		if (!children.contains(child)) {
			return result;
		}
		// Removed objects are marked deleted and kept in deletedObjects, so the next save() writes
		// the deletion.
		child.remove();
		modify();
		deletedObjects.addElement(child);
		return children.removeElement(child);
	}

	/**
	 * Remove an IElement from the elements of this ReferenceModel
	 * @param element IElement to remove
	 * @return true if the operation has been completed correctly
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */
	public boolean removeElement(IElement element) {
		boolean result = false;
		if (!elements.contains(element)) {
			return result;
		}
		if (element instanceof Persistent) {
			((Persistent) element).remove();
		}
		modify();
		deletedObjects.addElement(element);
		return elements.removeElement(element);
	}

	/**
	 * 
	 * Removes the specified ISubscriber from the subscribers of this ReferenceModel
	 * @param subscriber an ISubscriber to remove from this ReferenceModel
	 * @return true if the operation has been completed correctly
	 * @see com.syrerio.ccm.data.ISubscriber
	 * @see com.syrerio.ccm.data.Subscriber
	 */
	public boolean removeSubscriber(ISubscriber subscriber) {
		boolean result = false;
		if (!subscribers.contains(subscriber)) {
			return result;
		}
		if (subscriber instanceof Persistent) {
			((Persistent) subscriber).remove();
		}
		modify();
		deletedObjects.addElement(subscriber);
		return subscribers.removeElement(subscriber);
	}

	/**
	 * Mark an IElement as modified, adding it if it is not in this ReferenceModel
	 * @param old the IElement to update
	 * @return true if the operation has been completed correctly
	 * @see com.syrerio.ccm.data.Element
	 */
	public boolean updateElement(IElement old) {
		// When the object is missing, the add result is returned. When it is present, both the
		// object and this model are marked modified.
		if (!elements.contains(old))
			return addElement(old);
		else {
			((Persistent) old).modify();
			modify();
		}
		return true;
	}

	/**
	 * Mark a subscriber as modified, adding it if it is not in this ReferenceModel
	 * @param old the subscriber to update
	 * @return true if the operation has been completed correctly
	 * @see com.syrerio.ccm.data.Subscriber
	 */
	public boolean updateSubscriber(ISubscriber old) {
		if (!subscribers.contains(old))
			return addSubscriber(old);
		else {
			((Persistent) old).modify();
			modify();
		}
		return true;
	}

	/**
	 * Return the number of children for this ReferenceModel
	 * @param resolveSubojects if true the subobjects are included in the count; specify false otherwise
	 * @return the number of children for this ReferenceModel
	 */
	public int getChildCount(boolean resolveSubojects) {
		return children(resolveSubojects).size();
	}

	/**
	 * Return the number of IElement objects for this ReferenceModel
	 * @param resolveSubojects if true the subobjects are included in the count; specify false otherwise
	 * @return the number of IElement objects for this ReferenceModel
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */
	public int getElementCount(boolean resolveSubojects) {
		return elements(resolveSubojects).size();
	}

	/**
	 * Return the number of ISubscriber objects for this ReferenceModel
	 * @return the number of ISubscriber objects for this ReferenceModel
	 * @see com.syrerio.ccm.data.ISubscriber
	 * @see com.syrerio.ccm.data.Subscriber
	 */
	public int getSubscriberCount() {
		return subscribers.size();
	}

	/**
	 * Return the list of children for this ReferenceModel
	 * @param resolveSubobjects if true the subobjects are included in the list; specify false otherwise
	 * @return the list of children for this ReferenceModel
	 */
	public List children(boolean resolveSubobjects) {
		List current = new ArrayList();
		current.addAll(children);
		if (resolveSubobjects) {
			// Direct children come first, then each child's subtree in child order.
			for (int i = 0; i < children.size(); i++) {
				current.addAll(((ReferenceModel) children.elementAt(i)).children(resolveSubobjects));
			}
			return current;
		}
		return current;
	}

	/**
	 * Return the list of IElement objects for this ReferenceModel
	 * @param resolveSubobjects if true the subobjects are included in the list; specify false otherwise
	 * @return the list of IElement objects for this ReferenceModel
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */

	public List elements(boolean resolveSubobjects) {
		List elements = new ArrayList();
		if (resolveSubobjects) {
			elements.addAll(getInheritedElements());
		} else {
			elements.addAll(this.elements);
		}
		return elements;
	}

	/**
	 * Return the list of ISubscriber objects for this ReferenceModel
	 * @return the list of ISubscriber objects for this ReferenceModel
	 * @see com.syrerio.ccm.data.ISubscriber
	 * @see com.syrerio.ccm.data.Subscriber
	 */
	public List subscribers() {
		List current = new ArrayList();
		current.addAll(subscribers);
		return current;
	}

	/**
	 * Returns the error message which occurred at the last load of IProject objects
	 * @return the error message which occurred at the last load of IProject objects
	 */
	public String getErrorMessage() {
		return errorMessage;
	}

	/**
	 * Returns a list of IElement elements initialized with the configuration information
	 * referred to the specified targets selected with related subscribers
	 * @param inheritedModels the list of elements inherited by this model from the parent
	 * @param dataList the list of TargetData objects already related to this model
	 * @param processInherited true if we don't need to compare with the inheritedModels list
	 * @return the list of elements built with the found configuration information
	 */
	public List loadConfiguration(
		List inheritedModels,
		List dataList,
		boolean processInherited) {

		IElement appo = null;
		List elements = new ArrayList();
		Vector errMsg = new Vector();
		errorMessage = null;
		trace.trace(4, "loadConfiguration() >>>>>>>> ENTRY");
		Log.getInstance();
		// An empty target list returns at once, before any plugin or connection is touched.
		if (dataList.size() == 0) {
			return elements;
		}
		try {
			CCMPluginClassLoader cl =
				CCMPluginClassLoader.getClassLoaderInstance();
			ConfigurationManager conf = ConfigurationManager.instance();
			PersistenceManager mgr = ConfigurationManager.getPersistenceManager();
			Vector plugs = mgr.getPluginManager(0).getPluginList();
			// With no plugin registered, the connection is reset and an empty list is returned.
			if (plugs.size() == 0) {
				trace.trace(3, "no plugin registered! Operation not allowed");
				trace.trace(4, "loadConfiguration() <<<<<<< EXIT");
				conf.resetConnection();
				return elements;
			}
			Vector installed = new Vector();
			for (int i = 0; i < plugs.size(); i++) {
				installed.addElement(((Plugin) plugs.elementAt(i)).getName());
			}
			CCMPluginManager cpm = mgr.getPluginManager(1);
			CcmFactory fact = new CcmFactory();
			// Status factories are asked for only among the installed plugins named above.
			Hashtable components = cpm.getComponentInfo("status_factory", installed);
			Hashtable args = new Hashtable();
			Enumeration enumComponents = components.keys();
			String currentFactory = null;
			ComponentInfo currentInfo = null;
			String targetType = null;
			// The target type is taken from the first TargetData only. The whole list is treated
			// as one type, and a missing type falls back to the default type.
			targetType = ((AbstractSubscriber)((TargetData)dataList.listIterator().next()).getSubscriber()).getAttribute("target_resource_type");
			if (targetType == null) {
				targetType = AbstractSerializer.DEFAULT_TARGET_TYPE;
			}
			trace.trace(4, "target type is " + targetType);
			args.put("type", targetType);
			ISubscriberType sSubType = (ISubscriberType) Class.forName(targetType, true, cl).newInstance();
			Vector targetsFromList = sSubType.getFilteredNames(dataList);
			trace.trace(4, "loading relations for targets...");
			Hashtable relations = sSubType.getRelations(targetsFromList);
			Vector inheritedList = new Vector();
			// In template mode nothing is compared against inherited elements. Otherwise every
			// inherited element, plus one element per dependency (built from the dependency name
			// and the owning element's class), counts as already present.
			if (!processInherited) {
				trace.trace(4, "not a template model configuration...");
				trace.trace(4, "looking for inherited elements...");
				if (inheritedModels != null) {
					ListIterator iterParent = inheritedModels.listIterator();
					while (iterParent.hasNext()) {
						IElement curr = (IElement) iterParent.next();
						trace.trace(4, "element: " + curr.getName());
						inheritedList.addElement(curr);
						ListIterator depIter = curr.dependencies().listIterator();
						while (depIter.hasNext()) {
							IDependency currentDep = (IDependency) depIter.next();
							IElement el = (IElement) fact.makeReferenceModelComponent(currentDep.getName(), curr.getClass().getName());
							trace.trace(4, "dependency: " + currentDep.getName());
							inheritedList.addElement(el);
						}
					}
				}
			}
			Vector datas = null;
			while (enumComponents.hasMoreElements()) {
				currentFactory = (String) enumComponents.nextElement();
				System.out.println("factoryName " + currentFactory);
				trace.trace(4, "status factory is " + currentFactory);
				currentInfo = (ComponentInfo) components.get(currentFactory);
				currentInfo.getParentRef();
				trace.trace(4, "getting instance of status factory...");
				StatusFactory sFactory = (StatusFactory) Class.forName(currentInfo.getCompClass(), true, cl).newInstance();
				trace.trace(4, "managing status info...");
				IStatus status = sFactory.makeStatusHandler(args);
				status.setRelations(relations);
				// Template mode filters by this model's own attributes. Otherwise it uses the
				// status handler's sync filters.
				Hashtable filters = (!processInherited)? status.getSyncFilters(): getAttributes();
				trace.trace(4, "setting filter " + filters);
				status.setFilter(filters);
				for (int i = 0; i < targetsFromList.size(); i++) {
					datas = status.getCurrentConfiguration((String) targetsFromList.elementAt(i));
					String defaultState = status.getDefaultFinalState();
					if (datas != null) {
						for (int j = 0; j < datas.size(); j++) {
							appo = (IElement) datas.elementAt(j);
							if (!appo.checkExistence()) {
								trace.trace(
									4,
									"element "
										+ appo.getName()
										+ " not available!!");
								errMsg.addElement(appo.getName());
							} else {
								// In template mode every existing discovered element is kept as
								// is: no desired state, no priority attributes, and no duplicate
								// check.
								if (processInherited) {
									elements.add(appo);
									continue;
								}
								trace.trace(4, "element " + appo.getName());
								if (!findElement(appo.getName(), inheritedList)) {
									// Only discovered elements with no equal or newer copy in the
									// inherited list reach this branch. Their level is the 1-based
									// position in the status handler's result, so the first entry
									// gets priorityLevel "1".
									appo.setDesiredState(defaultState);
									//assigning the priority label and level to the imported elements
									((AbstractElement) appo).setAttribute("prioritySet", DISCOVERED);
									((AbstractElement) appo).setAttribute("priorityLevel", String.valueOf(j + 1));
									// The same element can come from several targets or factories;
									// it is added once.
									if (!elements.contains(appo)) {
										elements.add(appo);
									}
									trace.trace(4, "...added to the final list");
								} else {
									trace.trace(
										4,
										"...already present!!");
								}
							}
						}
					}
				}
			}
			// Each missing element is listed on its own line, with a leading tab and the platform
			// line separator. For example, two names give "\tA" + separator + "\tB" + separator.
			if (errMsg.size() > 0) {
				errorMessage = "";
				for (int i = 0; i < errMsg.size(); i++) {
					errorMessage += ("\t" + errMsg.elementAt(i) + System.getProperty("line.separator"));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		trace.trace(4, "loadConfiguration() <<<<<<< EXIT");
		return elements;
	}

	/**
	 * Returns an enumeration containing all the subnodes of this model.
	 * @return an enumeration containing all the subnodes of this model
	 */
	public Enumeration getSubNodes() {
		Vector result = new Vector();
		buildSubNodeList(result);
		return result.elements();
	}

	/**
	 * Return an enumeration over the children of this model
	 * @return an Enumeration over the children of this model
	 */
	public Enumeration getChildren() {
		// Vector.clone is shallow: the list is copied and the models are shared.
		Vector appo = (Vector) children.clone();
		return appo.elements();
	}

	/**
	 * Return a list containing the children of this model.
	 * @return a list containing the children of this model
	 */
	public Vector getChildrenList() {
		Vector appo = (Vector) children.clone();
		return appo;
	}

	/**
	 * Return an Enumeration over the IElement objects of this model
	 * @return an Enumeration over the IElement objects of this model
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */
	public Enumeration getElements() {
		Vector appo = (Vector) elements.clone();
		return appo.elements();
	}

	/**
	 * Return a list containing the IElement objects of this model.
	 * @return a list containing the IElement objects of this model
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */
	public Vector getElementsList() {
		Vector appo = (Vector) elements.clone();
		return appo;
	}

	/**
	 * Return an Enumeration over the ISubscriber objects of this model
	 * @return an Enumeration over the ISubscriber objects of this model
	 * @see com.syrerio.ccm.data.ISubscriber
	 * @see com.syrerio.ccm.data.Subscriber
	 */
	public Enumeration getSubscribers() {
		Vector appo = (Vector) subscribers.clone();
		return appo.elements();
	}

	/**
	 * Return a list containing the ISubscriber objects of this model.
	 * @return a list containing the ISubscriber objects of this model
	 * @see com.syrerio.ccm.data.ISubscriber
	 * @see com.syrerio.ccm.data.Subscriber
	 */
	public Vector getSubscriberList() {
		Vector appo = (Vector) subscribers.clone();
		return appo;
	}

	/**
	 * Clone this ReferenceModel with his subnodes
	 * @return the clone of this ReferenceModel
	 */
	public ReferenceModel cloneRM(CcmFactory factory) {
		ReferenceModel currentModel = null;
		// The copy is created and restored under "Copy of <name>", so the stored-ID lookup uses
		// that name. The original name is set back only at the end.
		currentModel =
			(ReferenceModel) factory.makeReferenceModel(cloneModelName(), version);
		currentModel.restore(cloneModelName(), version);
		currentModel.setDescription(description);
		currentModel.setLastUpdate(new Date());
		currentModel.addAttributes(attributes);
		IElement currentElement = null;
		IElement newElement = null;
		ISubscriber currentSub = null;
		ISubscriber newSub = null;
		for (int i = 0; i < elements.size(); i++) {
			currentElement = (IElement) elements.elementAt(i);
			// Each new component's key is cleared, so addElement or addSubscriber gives it a fresh
			// key bound to the copy.
			newElement =
				(IElement) factory.makeReferenceModelComponent(
					currentElement.getName(),
					currentElement.getClass().getName());
			((Persistent) newElement).setKey(null);
			newElement.setDesiredState(currentElement.getDesiredState());
			((AbstractPersistent) newElement).setAttributes(((AbstractPersistent)currentElement).getAttributes());
			ListIterator iterator = currentElement.dependencies().listIterator();
			while (iterator.hasNext()) {
				IDependency current = (IDependency) iterator.next();
				IDependency dep = (IDependency) factory.makeReferenceModelComponent(current.getName(), current.getClass().getName());
				((Persistent) dep).setKey(null);
				dep.setDesiredState(current.getDesiredState());
				((AbstractPersistent) dep).setAttributes(((AbstractPersistent) current).getAttributes());
				newElement.addDependency(dep);
			}
			currentModel.addElement(newElement);
		}
		for (int i = 0; i < subscribers.size(); i++) {
			currentSub = (ISubscriber) subscribers.elementAt(i);
			newSub =
				(ISubscriber) factory.makeReferenceModelComponent(
					currentSub.getName(),
					currentSub.getClass().getName());
			((Persistent) newSub).setKey(null);
			((ISubscriber) newSub).setExcluded(
				((ISubscriber) currentSub).getExcluded());
			((AbstractPersistent) newSub).setAttributes(((AbstractPersistent) currentSub).getAttributes());
			currentModel.addSubscriber(newSub);
		}
		// Each child is cloned recursively and attached through addChild, which applies the
		// duplicate check.
		Vector clonedList = (Vector) children.clone();
		for (int i = 0; i < clonedList.size(); i++) {
			 currentModel.addChild(((ReferenceModel) clonedList.elementAt(i)).cloneRM(factory));
		}
		currentModel.setName(name);
		// The whole copy is marked new after the rename.
		currentModel.setNew();
		return currentModel;
	}

	/**
	 * Return the root ReferenceModel for this ReferenceModel(the closest one to a dummy root)
	 * @return the root ReferenceModel for this ReferenceModel
	 */
	public ReferenceModel getRoot() {
		// Climbs to the top ancestor below the dummy root. A model with no parent returns itself.
		ReferenceModel current = this;
		ReferenceModel next = current.getParentNode();
		while (next != null && !next.compareDummyRoot()) {
		    current = next;
		    next = current.getParentNode();
	    }
		return current;
	}

	/**
	 * Returns the list of the top-level ReferenceModel objects
	 * @return the list of the top-level ReferenceModel objects
	 */
	public List getRoots() {
		ReferenceModel root = this;
		ReferenceModel parent = this;
		// Unlike getRoot, this climbs to the very top, which may be the dummy root, and returns
		// that node's direct children.
		while (parent != null) {
			root = parent;
			parent = root.getParentNode();
		}
		return root.children(false);
	}

	/**
	 * Check if the ReferenceModel with the specified name and version is contained in this ReferenceModel
	 * @param name a name
	 * @param version a version
	 * @return a ReferenceModel containing the specified ReferenceModel
	 */
	public ReferenceModel contains(String name, String version) {
		// A null version matches only models whose version is null or "". The search is
		// depth-first, this model before its children, and returns the first match.
		if (version != null)
			// search of selected model
			// verify if this its the model we are searching for
			{
			if (name.equals(this.getName())
				&& version.equals(this.getVersion()))
				return this;
		} else
			// version is null
		{
			trace.trace(4, "version is null for model " + name + "; checking on name..");
			if (name.equals(this.getName())
				&& (this.getVersion() == null || this.getVersion().equals("")))
				return this;
		}
		// recursion on children
		ListIterator iter = children.listIterator();
		ReferenceModel current;
		while (iter.hasNext()) {
			current = (((ReferenceModel) iter.next()).contains(name, version));
			if (current != null)
				return current;
		}
		return null;
	}

	/**
	 * Check if the specified ReferenceModel is contained in this ReferenceModel
	 * @param model the ReferenceModel to verify 
	 * @return a ReferenceModel containing the specified ReferenceModel
	 */
	public ReferenceModel contains(ReferenceModel model) {
		ReferenceModel current = null;
		ReferenceModel currentOut = null;
		// Only the subnodes of model are checked, not model itself. The result is null when none
		// is found.
		Enumeration subNodes = model.getSubNodes();
		while (subNodes.hasMoreElements()) {
			currentOut = (ReferenceModel) subNodes.nextElement();
			current = this.contains(currentOut.getName(), currentOut.getVersion());
			if (current != null)
				return current;
		}
		return current;
	}

	/**
	 * Removes the specified ReferenceModel
	 * @param model ReferenceModel to delete
	 * @return true if the operation has executed correctly
	 * @see com.syrerio.ccm.data.IReferenceModel
	 * @see com.syrerio.ccm.data.ReferenceModel
	 */
	public boolean removeNode(ReferenceModel model) {
		ReferenceModel parent = model.getParentNode();
		if (parent != null) {
			// A model with no parent is marked deleted and tracked here, not through a parent.
			return parent.removeChild(model);
		}
		model.remove();
		deletedObjects.addElement(model);
		return true;
	}

	/**
	 * Removes a model with the specified name and version
	 * @param name a name
	 * @param version a version
	 * @return true if the operation has executed correctly
	 * @see com.syrerio.ccm.data.IReferenceModel
	 * @see com.syrerio.ccm.data.ReferenceModel
	 */
	public boolean removeModels(String name, String version) {
		boolean result = false;
		int nbDel = 0;
		ReferenceModel model = null;
		// With a version, only the first match in the subtree is removed.
		if (version != null) {
			if ((model = contains(name, version)) != null)
				result = removeNode(model);
			return result;
		}
		// With a null version, a name match removes this model whatever its version, and its
		// children are not searched.
		if (name.equals(this.getName())) {
			result = removeNode(this);
			return result;
		}
		// getChildren returns an enumeration over a copy, so removing children in the loop does
		// not disturb it.
		Enumeration children = getChildren();
		while (children.hasMoreElements()) {
			model = (ReferenceModel) children.nextElement();
			if (model.removeModels(name, version))
				nbDel++;
		}
		if (nbDel > 0)
			result = true;
		return result;
	}

	/**
	 * Return the list of ReferenceModel with the specified name
	 * @param name a name
	 * @return the vector containing all the ReferenceModel with the specified name
	 */
	public Vector getModelList(String name) {
		Vector result = new Vector();
		if (name.equals(this.getName()))
			result.addElement(this);
		ListIterator iter = children(true).listIterator();
		ReferenceModel current;
		while (iter.hasNext()) {
			current = (ReferenceModel) iter.next();
			if (name.equals(current.getName())) {
				result.addElement(current);
			}
		}
		return result;
	}

	/**
	 * Return the list of ReferenceModel that corresponds to the specified criterion
	 * @param name the name to match
	 * @param version the version to match
	 * @return the list of ReferenceModel that corresponds to the specified criterion
	 */
	public List search(String name, String version) {
		List current = new ArrayList();
		if (version != null) {
			// search of selected model
			// verify if this its the model we are searching for
			if (name.equals(getName())
				&& version.equals(getVersion()))
				current.add(this);
		} else
			// version is null
		{
			trace.trace(4, "version is null for model " + name + "; checking on name..");
			if (name.equals(getName())
				&& (getVersion() == null || getVersion().equals("")))
				current.add(this);
		}
		// recursion on children
		Iterator iter = children.listIterator();
		while (iter.hasNext())
			current.addAll(((ReferenceModel) iter.next()).search(name, version));
		return current;
	}

	/**
	 * Searches the children in the dummy root of matching models with the specified name and version. 
	 * @param name a name
	 * @param version a version
	 * @return a vector of ReferenceModel contained in the children of a dummy root matching the specified criterion
	 */
	public Vector searchRoot(String name, String version) {
		// Acts only when this is the dummy root, and looks only at its direct children. A null
		// version matches by name alone, whatever the child's version. A given version stops at
		// the first match.
		Vector result = new Vector();
		//we've found the dummy root
		if (getName().equals(this.DUMMY_ROOT_NAME)
			&& getVersion().equals(this.DUMMY_ROOT_VERSION)) {
			ReferenceModel current = null;
			ListIterator iter = children.listIterator();
			while (iter.hasNext()) {
				current = ((ReferenceModel) iter.next());
				if (version == null) {
					trace.trace(
						4,
						"version is null for model " + name + "; checking on name..");
					if (name.equals(current.getName())){
						result.addElement(current);
                    }
				} else if (
					name.equals(current.getName())
						&& version.equals(current.getVersion())) {
					result.addElement(current);
					trace.trace(4, "found!!");
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Check if the vector passed as a parameter contains the IElement object passed as a parameter.
	 * @param element an IElement object to check.
	 * @return true if the element is contained in the list of the elements of this ReferenceModel
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */
	public boolean containsElement(IElement element) {
		return elements.contains(element);		
	}

	/**
	 * Check if the vector passed as a parameter contains the ISubscriber object passed as a parameter.
	 * @param subscriber an ISubscriber object to check.
	 * @return true if the subscriber is contained in the list of the subscribers of this ReferenceModel
	 * @see com.syrerio.ccm.data.ISubscriber
	 * @see com.syrerio.ccm.data.Subscriber
	 */
	public boolean containsSubscriber(ISubscriber subscriber) {
		return subscribers.contains(subscriber);		
	}

	/**
	 * Check if the vector passed as a parameter contains an inherited IElement object.
	 * @param element an IElement object to check.
	 * @return true if this model inherits the specified element 
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */
	public boolean containsInheritedElement(IElement element) {
		Enumeration enumeration = getInheritedElements().elements();
		while (enumeration.hasMoreElements()) {
			if (enumeration.nextElement().equals(element))
				return true;
		}
		return false;
	}

	/**
	 * Return true if this node is a subnode of the parameter ReferenceModel
	 * @param root a ReferenceModel
	 * @return true if this node is a subnode of the parameter ReferenceModel
	 */
	public boolean isChildOf(ReferenceModel root) {
		Enumeration subNodes = root.getSubNodes();
		String name, version;
		ReferenceModel element = null;
		boolean result = false;
		while (subNodes.hasMoreElements()) {
			element = (ReferenceModel) subNodes.nextElement();
			name = element.getName();
			version = element.getVersion();
			// Compares name and version of root's subnodes, not identity. Root itself is not
			// included.
			if (version != null) {
		 		if (name.equals(this.getName()) && version.equals(this.getVersion()))
				 {
					result = true;
					break;
				}
			} else {
				trace.trace(4, "version is null for model " + name + "; checking on name..");
				if (name.equals(this.getName())	&& (this.getVersion() == null || this.getVersion().equals(""))) {
	                result = true;
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Change the parent of this ReferenceModel
	 * @param newParent the ReferenceModel to be set as new parent
	 */
	public void changeParent(ReferenceModel newParent) {
		ReferenceModel currentParent = getParentNode();
		// This does nothing for a top model, or when newParent lies inside this model's subtree,
		// since moving there would create a cycle.
		if (currentParent == null)
			return;
		if (newParent.isChildOf(this))
			return;
		currentParent.removeChild(this);
		newParent.addChild(this);
		parent = newParent;
		changeRootId(((KeyReferenceModel)newParent.getKey()).getRelatedRootID());
		modify();
	}

	// propagates the root id to all the subnodes
	private void changeRootId(String newRootId) {
		trace.trace(4, "newRootId id is "+newRootId);		
		ReferenceModel current = null;
		KeyReferenceModel key = null;
		// Pushes the ID to every descendant but not to this model's own key. Every descendant must
		// have a key.
		for (int i = 0 ; i < children.size() ; i++) {
			current = (ReferenceModel)children.elementAt(i);
			key = (KeyReferenceModel)current.getKey();
			trace.trace(4, "key: " +key);			
			key.setRelatedRootID(newRootId);
			current.changeRootId(newRootId);
		}
	}

	/**
	 * Get all the subnodes of the model passed as parameter
	 * @param root a ReferenceModel
	 */
	public void getNodes(ReferenceModel root) {
		Enumeration enumeration = root.getChildren();
		ReferenceModel current = null;
		while (enumeration.hasMoreElements()) {
			current = (ReferenceModel) enumeration.nextElement();
			getNodes(current);
		}
	}

	/**
	 * Add all the subnodes of the current model to the passed vector
	 * @param currentList a vector
	 */
	public void getNodes(Vector currentList) {
		// Pre-order: this model first, then each child's subtree. Duplicates are skipped.
		if (!currentList.contains(this))
			currentList.addElement(this);
		Enumeration enumeration = getChildren();
		ReferenceModel current = null;
		while (enumeration.hasMoreElements()) {
			current = (ReferenceModel) enumeration.nextElement();
			current.getNodes(currentList);
		}
	}

	/**
	 * Returns the elements of this model keyed by name and type
	 * @return map of the IElement objects of this model
	 */
	private Hashtable getHashElements() {
		Hashtable result = new Hashtable();
		IElement current = null;
		Enumeration enumeration = getElements();
		while (enumeration.hasMoreElements()) {
			current = (IElement) enumeration.nextElement();
			ComponentKey key =new ComponentKey(current.getName(), current.getClass().getName());
			result.put(key, current);
		}
		return result;
	}

	public Hashtable getExcludedTargets() {
		Hashtable excluded = new Hashtable();
		ISubscriber current;
		// Only subscribers flagged excluded count. Their target names are both key and value. A
		// subscriber whose targets throw is skipped.
		Enumeration modSubscribers = subscribers.elements();
		while (modSubscribers.hasMoreElements()) {
			current = (ISubscriber) modSubscribers.nextElement();
			if (current.getExcluded()) {
				try {
					ListIterator iter = current.getTargets().listIterator();
					String target = null;
					while (iter.hasNext()) {
						target = (String) iter.next();
						excluded.put(target, target);
					}
				} catch (ActionException e) {
				}
			}
		}
		return excluded;
	}

	/**
	 * Calculate and returns the list of TargetData resolved from the list of subscribers
	 * @return the list of TargetData resolved from the list of subscribers
	 * @throws ActionException if something has gone wrong resolving the targets
	 */
	public static List resolveSubscribers(ReferenceModel model, List subscribers) throws ActionException {
		// perform the immediate resolving of subscribers
		List inPool = new ArrayList();
		Vector duplicatedSublist = new Vector();
		Hashtable excluded = model.getExcludedTargets();
		String errorMsg = new String();
		ListIterator modSubscribers = subscribers.listIterator();
		while (modSubscribers.hasNext()) {
			List sublist = null;
			ISubscriberExtended current = (ISubscriberExtended) modSubscribers.next();
			try {
				sublist = current.getTargets(excluded);
			} catch (ActionException e) {
				errorMsg = errorMsg+e.getMessage();
				
			} catch (Exception ex) {
				errorMsg = errorMsg+ex.getMessage();
			}
			// The error text builds up across subscribers, with no separator. It is only thrown
			// when a subscriber yields no targets. For example, if A fails, B resolves and C
			// yields nothing, the exception at C carries A's message.
			if (sublist != null && sublist.size() > 0) {
				ListIterator targets = sublist.listIterator();
				while (targets.hasNext()) {
					TargetData currData = (TargetData) targets.next();
					// Targets are deduplicated by findTargetDataInList, so the first subscriber to
					// yield a target keeps it.
					if (!currData.findTargetDataInList(inPool)) {
						inPool.add(currData);
					} else {
						duplicatedSublist.addElement(currData);
					}
				}
			} else if (errorMsg.length()!=0) {
				throw new ActionException(errorMsg);
			}
		}
		return inPool;
	}

	/**
	 * Calculate and returns the list of TargetData resolved from the list of subscribers.
	 * It is a wrap to resolveSubscribers(ReferenceModel, List)
	 * @return the list of TargetData resolved from the list of subscribers.
	 * @throws ActionException exception thrown when has occurred some problems
	 * @see com.syrerio.ccm.data.TargetData
	 * @see #resolveSubscribers(ReferenceModel, List)
	 */
	public List getTargets() throws ActionException {
		// The result is cached so getLastDataTargetList can return it without resolving again.
		List current = resolveSubscribers(this, subscribers);
		lastDataTargetList = current;
		return current;
	}

	/**
	 * Matching is by target name only.
	 */
	public boolean findTargetDataInList(TargetData target, List list) {
		boolean result = false;
		for (int i = 0; i < list.size(); i++) {
			TargetData currentData = (TargetData) list.get(i);
			if (target.getName().equals(currentData.getName())) {
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Return the list of inherited elements from the parent ReferenceModel objects
	 * @return the list of inherited elements from the parent ReferenceModel objects
	 * @see com.syrerio.ccm.data.IElement
	 * @see com.syrerio.ccm.data.Element
	 */
	public Vector getInheritedElements() {
		// Walks from this model up through every ancestor to the top, including a dummy root if
		// there is one. The first element seen for a given name and class wins, so a nearer model
		// overrides its ancestors.
		Vector result = new Vector();
		IElement current = null;
		Enumeration enumeration;
		Hashtable partial = new Hashtable();
		ComponentKey currentKey = null;
		ReferenceModel rootNode = this;
		while (rootNode != null) {
			enumeration = rootNode.getElements();
			while (enumeration.hasMoreElements()) {
				current = (IElement) enumeration.nextElement();
				currentKey = new ComponentKey();
				currentKey.setName(current.getName());
				currentKey.setType(current.getClass().getName());
				if (!partial.containsKey(currentKey)) {
					partial.put(currentKey, current);
					// Inserting at the front puts ancestors' elements first, and reverses each
					// model's own order. For example, this=[a,b] with parent=[c] gives [c,b,a].
					result.insertElementAt(current, 0);
				}
			}
			rootNode = rootNode.getParentNode();
		}
		return result;
	}

	/**
	 * Return a list containing the subnodes of this ReferenceModel
	 * @param vector vector to add the subnodes
	 */
	private void buildSubNodeList(Vector vector) {
		if (vector == null)
			return;
		ReferenceModel current;
		Enumeration enumeration = getChildren();
		// Post-order: descendants come before their parent. This model is not included.
		while (enumeration.hasMoreElements()) {
			current = (ReferenceModel) enumeration.nextElement();
			current.buildSubNodeList(vector);
			vector.addElement(current);
		}
	}

	/**
	 * Default Persistent overidden methods
	 */

	/**
	 * Set and save this ReferenceModel on the Data Repository
	 * @throws CCMPersistenceException if something has gone wrong during the save
	 */
	synchronized public void save() throws CCMPersistenceException {
		boolean lockout = true;
		PersistenceManager pm = null;		
		try {		
			ConfigurationManager.instance();
			pm = ConfigurationManager.getPersistenceManager();
			Log msgLog = Log.getInstance();
			ListResourceBundle bundle = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources", Locale.getDefault());
			msgLog.log("0110", new Object[]{name}, bundle);                     
			((KeyReferenceModel) getKey()).setTransactionHandler(getLastUpdate());
			// The key's transaction handler was set above from the previous lastUpdate, so it must
			// stay ahead of this refresh.
			if (isModified())
				setLastUpdate(new Date());
			// Only the save that takes the lock releases it. Nested saves of children, subscribers
			// and elements find the lock held and leave it alone.
			if (pm.checkLockedTransaction())
				lockout = true;
			else {
				pm.lockTransaction();
				lockout = false;
			}
			if (!isDeleted()) {
				// Order of writes is the model itself, then subscribers, then elements, then
				// children (recursively), then objects removed since the last save.
				super.save();
//			saving the subscribers
				Enumeration enumeration = subscribers.elements();
				while (enumeration.hasMoreElements())
					((Persistent) enumeration.nextElement()).save();
//			saving the elements
				enumeration = elements.elements();
				while (enumeration.hasMoreElements())
					((Persistent) enumeration.nextElement()).save();
//			 saving the children			
				enumeration = children.elements();
				while (enumeration.hasMoreElements())
					((Persistent) enumeration.nextElement()).save();
				// saving the deleted objects
				enumeration = deletedObjects.elements();
				while (enumeration.hasMoreElements())
					((Persistent) enumeration.nextElement()).save();
			} else {
				// A deleted model writes only its own record. Its children and members are not
				// visited.
				super.save();
			}
			msgLog.log("0111", bundle);
			// Pending deletions are dropped only after everything above succeeded.
			deletedObjects = new Vector();
			if(!lockout)
				pm.unlockTransaction();
		} catch (CCMPersistenceException ex) {
			pm.unlockTransaction();
			throw new CCMPersistenceException(ex.getMessage());
		} catch (Throwable t){
			trace.trace(2, "got exception while saving: "+t);
			if (!lockout)
				pm.unlockTransaction();
			throw new CCMPersistenceException(t.toString());
		}
	}

	/**
	 * Removes the specified model and saves the removal
	 * @param model the model to remove
	 */

	public static void removeRoot(ReferenceModel model) throws CCMPersistenceException {
		// The model is marked deleted first, so save() takes the deleted path.
		model.remove();
		model.save();
	}

	synchronized public  void cleanPendingTransactions() {
  	   PersistenceManager pm = null;
  	   try {
           ConfigurationManager.instance();
           pm = ConfigurationManager.getPersistenceManager();
  	   }catch (Throwable t){}
  		// The transaction lock is released whether or not this object took it.
  		if(pm != null)
  			pm.unlockTransaction();
	}


	/**
	 * Checks whether this model, its elements, their dependencies or its subscribers are modified
	 * @return true if something is modified
	 */

	public synchronized boolean isModified() {
		boolean isModified = false;
		// Children are not checked here; isTreeChanged covers the whole tree.
		if (!super.isModified()) {
			Enumeration enumeration = elements.elements();
			AbstractPersistent current = null;
			// cerca tra gli elements
			while (enumeration.hasMoreElements() && !isModified) {
				current = (AbstractPersistent) enumeration.nextElement();
				if (current.isModified()) {
					isModified = true;
					break;
				}
				ListIterator iterator = ((IElement) current).dependencies().listIterator();
				while (iterator.hasNext() && !isModified) {
					current = (AbstractPersistent) iterator.next();
					if (current.isModified()) {
						isModified = true;
						break;
					}
				}
			}
			// cerca tra subscribers
			enumeration = subscribers.elements();
			while (enumeration.hasMoreElements() && !isModified) {
				current = (AbstractPersistent) enumeration.nextElement();
				if (current.isModified()) {
					isModified = true;
					break;
				}
			}
		} else {
			isModified = true;
		}
		return isModified;
	}

	/**
	 * Set this model, its subscribers, elements and children as unmodified
	 */
	public synchronized void setUnmodified() {
		// Unlike isModified, this clears children as well, and does so recursively.
		super.setUnmodified();
		Enumeration enumeration = subscribers.elements();
		while (enumeration.hasMoreElements())
			((Persistent) enumeration.nextElement()).setUnmodified();
		enumeration = elements.elements();
		while (enumeration.hasMoreElements())
			((Persistent) enumeration.nextElement()).setUnmodified();
		enumeration = children.elements();
		while (enumeration.hasMoreElements())
			((Persistent) enumeration.nextElement()).setUnmodified();
	}

	/**
	 * Restore the key of the model
	 */
	public void restore(String newName, String newVers) {
		trace.entry(this, "restore", 4);
		name = newName;
		version = newVers;
		KeyReferenceModel key = (KeyReferenceModel) getKey();
		trace.trace(4, "got key " + key + " from model");
		String storedID = null;
		if (key == null)
		{
			trace.trace(3, "key is null... creating a new one");
			key = new KeyReferenceModel(this);
		}
		try {
			trace.trace(4, "retrieving current id if any");
			storedID = peer.getStoredID(key);
			trace.trace(4, "current id is " + storedID);
			key.setDataStoredID(storedID);
		} catch (CCMPersistenceException ex) {
			trace.trace(2, "Exception " + ex);
		}
		setKey(key);
		trace.trace(4, "Key is " + key);
		// A model directly under the dummy root becomes its own tree root. Its stored ID is its
		// related root ID, and that ID is then pushed to all descendants.
		String relatedRootID = getRootId(storedID);
		key.setRelatedRootID(relatedRootID);
		trace.trace(4, "changing root id to " + relatedRootID);		
		changeRootId(relatedRootID);
		
		trace.exit(this, "restore", 4);
	}
	// this method is used when we are assigning a tree to a parent model
	private String getRootId(String oldStoredID) {
		// Under a real parent, the parent's related root ID is handed down. At the top, or under
		// the dummy root, the model's own stored ID is used, or null when setParent passes none.
		String tree_rootID = oldStoredID;
		if (parent != null && !parent.compareDummyRoot()) {
			// have to retrieve the root to repcopy it down
			KeyReferenceModel parentKey = (KeyReferenceModel) parent.getKey();
			if (parentKey != null && parentKey.getRelatedRootID() != null)
				tree_rootID = parentKey.getRelatedRootID();
		} 
		trace.trace(4, "relatedRoot id is " + tree_rootID);
		return tree_rootID;
	}

	/**
	 * Checks if the parameter is equals to this ReferenceModel object
	 * @param refmodel the ReferenceModel to check
     * @return true if the objects are equals, false otherwise
     */
	public boolean equals(Object refmodel) {
		// Models are equal when name and version match. Vector.contains and removeElement on
		// children use this equality.
		if (!(refmodel instanceof ReferenceModel))
			return false;
		return 	this.name.equals(((ReferenceModel)refmodel).getName()) && 
			(this.version == null ? ((ReferenceModel)refmodel).getVersion() == null
				: this.version.equals(((ReferenceModel)refmodel).getVersion()));
	}
	/**
	 * Return the List of TargetData object of the last released command 
	 * @return the List of TargetData object of the last released command
	 */
	public List getLastDataTargetList() {
		// Resolves lazily. If resolution throws, the cache stays null, null is returned, and the
		// next call tries again.
		if (lastDataTargetList == null) {
			try {
				lastDataTargetList = getTargets();
			} catch (ActionException e) {
			}
		}
		return lastDataTargetList;
	}

	/**
	 * Return a vector with all the class names used into the model
	 * and into his sub-models
	 * @return a vector with all the class names used into the model
	 */
	public Enumeration getClassNames() {
		Vector result = new Vector();
		ReferenceModel container = null;
		ListIterator iter = null;
		IElement currentElement = null;
		IDependency currDep = null;
		ISubscriber currSub = null;
		String className = null;
		Enumeration elements = null;
		Enumeration subs = null;
		Vector nodes = new Vector();
		getNodes(nodes);
		Enumeration enumeration = nodes.elements();
		while (enumeration.hasMoreElements()) {
			container = (ReferenceModel) enumeration.nextElement();
			elements = container.getElements();
			while (elements.hasMoreElements()) {
				currentElement = (IElement) elements.nextElement();
				className = currentElement.getClass().getName();
                // A DefaultElement is skipped together with its dependencies, because the continue
                // comes before the dependency loop.
                if(className.equals("com.syrerio.ccm.data.DefaultElement")){
                    continue;
                }
				// Keeps first-seen order without duplicates.
				if (!result.contains(className)) {
					result.addElement(className);
				}
				iter = currentElement.dependencies().listIterator();
				while (iter.hasNext()) {
					currDep = (IDependency) iter.next();
					if (!result.contains(currDep.getClass().getName())) {
						result.addElement(currDep.getClass().getName());
					}
				}
			}
			subs = container.getSubscribers();
			while (subs.hasMoreElements()) {
				currSub = (ISubscriber) subs.nextElement();
				className = currSub.getClass().getName();
                if(className.equals("com.syrerio.ccm.data.DefaultSubscriber")){
                    continue;
                }
				if (!result.contains(className)) {
					result.addElement(className);
				}
			}
		}
		return result.elements();
	}

	/**
	 * Verify if the model tree has changed into a new version of the CCMEngine/Console
	 * @return if the tree has changed
	 */
	public boolean isTreeChanged() {
		// Stops at the first modified node in pre-order.
		boolean changed = false;
		Vector currentVector = new Vector();
		getNodes(currentVector);
		Enumeration enumeration = currentVector.elements();
		while (enumeration.hasMoreElements()) {
			ReferenceModel modifiedModel = (ReferenceModel) enumeration.nextElement();
			if (modifiedModel.isModified()) {
				changed = true;
				break;
			}
		}
		return changed;
	}

	/**
	 * Searches for an element label whithin a list.
	 * 
	 * @param element
	 *            the label of the element to be searched.
	 * @param searchList
	 *            the list of IElement objects to be analyzed.
	 * @return true if an element with the same name and a newer or equal version has been found in the list.
	 */
	private boolean findElement(String element, Vector searchList) {
		boolean result = false;
		String name = null;
		int i = 0;
		String oldVersion = "";
		String newVersion = "";
		String currentName = "";
		if (searchList != null) {
			while (i < searchList.size()) {
				name = ((IElement) searchList.elementAt(i)).getName();
				currentName = getName(element);
				if (currentName.equals(getName(name))) {
					oldVersion = getVersion(element);
					newVersion = getVersion(name);
					// True when the inherited list holds the same base name at a higher version,
					// or at the same version. With the same version, a region on the searched
					// label must also match. For example, "app^1.0#east" is found by "app^2.0", by
					// "app^1.0#east" and by "app^1.0", but not by "app^1.0#west".
					if (AbstractElement.evaluate("<", oldVersion, newVersion)) {
						return true;
					} else if (oldVersion.equals(newVersion)) {
						// checks if the region is different
						String region1 = getRegion(element);
						// A label with no region matches any region of the same name and version.
						if (!region1.equals("")) { // check it
							String region2 = getRegion(name);
							if (!region1.equals(region2)) {
								i++;
								continue;
							}
						}
						return true;
					}
				}
				i++;
			}
		}
		return result;
	}
	/***
	 * get the name of the element.
	 *
	 */
	private String getName(String label) {
		// The name is the text before the first '^', or before the first '.' when there is no '^',
		// after any "#region" suffix is stripped. For example, "app^1.2#east" gives "app" and
		// "app.1.2" also gives "app".
		label = getLabelOutOfRegion(label);
		String res = label;
		int ind = label.indexOf("^");
		if(ind == -1){
			ind = label.indexOf(".");	
		}
		if (ind != -1){
			res = label.substring(0, ind);
		}
		return res;
	}
	/***
	 * get the version of the element.
	 *
	 */
	private String getVersion(String label) {
		// The version is everything after that same separator. For example, "app^1.2#east" gives
		// "1.2", "app.1.2" gives "1.2", and a label with neither separator gives "".
		label = getLabelOutOfRegion(label);
		String res = "";
		int ind = label.indexOf("^");
		if(ind == -1){
			ind = label.indexOf(".");
		}	
		if (ind != -1){	
			res = label.substring(ind + 1);
		}
		return res;
	}
	
	private String getRegion(String label) {
		String res = "";
		// The region is everything after the first '#'. It is "" when there is none.
		int ind = label.indexOf("#");
		if (ind != -1){	
			res = label.substring(ind + 1);
		}
		return res;
	}
	private String getLabelOutOfRegion(String label) {
		String res ="";
		int ind = label.indexOf("#");
		if (ind == -1){	
			res=label;
		}else {
			res = label.substring(0, ind);
		}
		return res;
	}
	public String getModelLabel(){
		String mName = name;
		// Builds the same "name^version" form that getName and getVersion split. For example,
		// "web" with version "2" gives "web^2", and an empty or null version gives just "web".
		if(version!=null && !version.equals("")){
			mName+="^"+version;
		}
		return mName;
	}
	/**
	 * Both name and version must match. A null version is never the dummy root.
	 */
	public boolean compareDummyRoot(){
		boolean dum = false;
		if(version !=null && name.equals(DUMMY_ROOT_NAME) && version.equals(DUMMY_ROOT_VERSION)){
			dum = true;	
		}
		return dum;
	}
	private String cloneModelName(){
		return "Copy of "+name;
	}
	public boolean isFullSynchAllowed(){
		boolean allow = false;
		// This is false with no subscribers, on an application server, or in disconnected mode.
		if(subscribers.size()==0){
			return allow;
		}
		if(ConfigurationManager.isRunningOnAppServer() || ConfigurationManager.isDisconnectedMode()){
			return allow;
		}
		ISubscriberType check = null;
		// to be revised in cases in which there are different endpoints as targets
		String targetType = null;
		// Only the first subscriber's target type is considered. A missing type allows a full
		// sync, and a load failure denies it.
		targetType = ((AbstractSubscriber)subscribers.elementAt(0)).getAttribute("target_resource_type");
		trace.trace(4, "target type is "+targetType);
		if (targetType == null){
			allow = true;
	 	} else {
			try{
		 	   check = (ISubscriberType)Class.forName(targetType, true, cl).newInstance();
			   allow = check.checkFullSync();
			}catch (Exception ex){
				trace.trace(4, "exception in  isFullSynchAllowed: "+ex);
			}
		}
		return allow;
	}
	public static boolean isFullSynchAllowed(List targets) {
		boolean allow = false;
		// A null or empty list denies a full sync. Otherwise the first target's subscriber type
		// decides.
		if (targets == null) {
			return allow;
		}
		if(targets.size()==0){
			return allow;
		}
		String targetType = null;
		targetType = ((AbstractSubscriber) (((TargetData) (targets.listIterator()
				.next())).getSubscriber())).getAttribute("target_resource_type");
		if (targetType == null) {
			allow = true;
		} else {
			try {
				ISubscriberType check = (ISubscriberType) Class.forName(
						targetType, true, cl).newInstance();
				allow = check.checkFullSync();
			} catch (Exception ex) {
			}
		}
		return allow;
	}
	public List getActions(List targets) throws ActionException {
		trace.entry(this, "getActions", 4);
		List final_actions = null;
		SyncProtocol syncProtocol = null;
		Log msgLog = null;
		FilterManager filterManager = null;
		try {
			msgLog = Log.getInstance();
			ConfigurationManager config = ConfigurationManager.instance();
			trace.trace(4, "getting syncProtocol from ConfigurationManager");
			syncProtocol = config.getSyncProtocol();
			trace.trace(4, "getting instance of FilterManager...");
			filterManager = config.getFilterManager();
		} catch (Throwable ex) {
			trace.exception(this, "getActions", 2, ex);
			trace.exit(this, "getActions", 4);
			return null;
		}
		// all elements inherited by this level of model
		List elements = elements(true);
		checkElements(elements);
		trace.trace(4, "resolving subscribers...");
		//		all subscribers of this model
		List allSubListTmp = this.subscribers;
		// A non-null argument replaces this model's subscribers. It must hold ISubscriberExtended
		// objects, because resolveSubscribers casts to that type.
		if(targets!=null)
			allSubListTmp = targets;
		trace.trace(4, "calling resolveSubscribers()");
		List allSubscribers = resolveSubscribers(this, allSubListTmp);
		// An empty resolution is an error. A resolution exception has already been propagated by
		// resolveSubscribers.
		if (allSubscribers != null && allSubscribers.size() == 0) {
			ActionException ex = new ActionException(msgLog.getLog("9108", nlsResources));
			trace.traceThrow(this, "getActions", 2, ex, null);
			throw ex;
		}
		
		List set = new ArrayList();
		Hashtable targetsPool;
		List toSync = new ArrayList();
		toSync.addAll(allSubscribers);
		// Groups targets by type and removes targets the type reports as unavailable, before
		// component sets are built.
		targetsPool = checkSubscribers(allSubscribers, filterManager);
		ListIterator elementsList = elements.listIterator();
		IElement currentElement = null;
		trace.trace(4, "building ComponentSets list...");
		while (elementsList.hasNext()) {
			currentElement = (IElement) elementsList.next();
			// Every ComponentSet built here refers to the same per-type lists in targetsPool. The
			// call with an empty list only adds empty lists for types not yet present.
			set.addAll(buildComponentSet(currentElement, targetsPool, checkSubscribers(new ArrayList(),filterManager)));
		}
		Iterator subs = null;
		//apply filter here to allSubsciber list
		trace.trace(4,"applying the default filtering policy to the overall targets list");
		if (filterManager != null) {
			subs = ((Hashtable) filterManager.defaultFilter(toSync)).values().iterator();
		} else {
			subs = toSync.listIterator();
		}
		// Discovery of current configurations runs only in sync mode 1, and only for target groups
		// that allow a full sync.
		if (syncProtocol.getSyncMode().intValue()==1){
			trace.trace(4,"looping to load current configuration if fullSynch selected");
			while (subs.hasNext()) {
				List currentTargets = (List) subs.next();
				if (isFullSynchAllowed(currentTargets)) {
					List discoveredList = loadConfiguration(elements, currentTargets, false);
					String msg = getErrorMessage();
					if (msg != null) {
						Object[] objects = new Object[] { msg };
						msgLog.log("0059", objects, nlsResources);
						trace.trace(4, msgLog.getLog("0059", objects,
								nlsResources));
					}
					// Discovered elements join the element list handed to setContext below.
					elements.addAll(discoveredList);
					List currentList = new ArrayList();
					currentList.addAll(currentTargets);
					trace.trace(4,"adding new ComponentSet to the final list for the discovered elements");
					set.add(new ComponentSet(discoveredList, currentList));
				}
			}
		}
		ListIterator iter;
		ListIterator enumSub = null;
		List realActions = null;
		int prioLevel = 0;
		List subscrList = null;
		Hashtable actionIDs = new Hashtable();
		trace.trace(4,"apply the proper filetrs to the final list");
		if (filterManager != null) {
			iter = filterManager.filter(set,false).listIterator();
		} else {
			iter = set.listIterator();
		}
		while (iter.hasNext()) {
			ComponentSet currentSet = (ComponentSet) iter.next();
			subscrList = currentSet.getSubscribers();
			// A set with no subscribers is skipped, because the first entry decides the
			// target type for the whole set.
			if (subscrList == null || subscrList.isEmpty()){
				continue;
			}
			TargetData targetsPriority = (TargetData) subscrList.iterator()
					.next();
			String targetsType ="";
			if(targetsPriority!=null){
				AbstractSubscriber curSub = (AbstractSubscriber)targetsPriority.getSubscriber();
				// Role subscribers get the type "is_role_subscriber" whatever their resource type.
				// Others get their resource type, or the default type when it is missing.
				if(curSub.getAttribute("is_role_subscriber")!=null){
					targetsType = "is_role_subscriber";	
				}else{
					targetsType = curSub.getAttribute("target_resource_type");
					if(targetsType==null){
						targetsType = AbstractSerializer.DEFAULT_TARGET_TYPE;
					}
				}
			}
			enumSub = currentSet.getElements().listIterator();
			while (enumSub.hasNext()) {
				IElementSet currentElementSet = (IElementSet) enumSub.next();
				String prioritized = ((AbstractPersistent)currentElementSet).getAttribute("prioritySet");
				// Each element must carry a "priorityLevel" attribute holding an integer, or
				// parseInt throws.
				prioLevel = Integer.parseInt(((AbstractPersistent)currentElementSet).getAttribute("priorityLevel"));
				trace.trace(4,"getting actions for element "+((IElement)currentElementSet).getName());
				realActions = currentElementSet.getActions(subscrList);
				if (realActions == null || realActions.isEmpty()) {
					continue;
				}	
				Hashtable currentData = new Hashtable();
				currentData.put("priority_set", prioritized);
				currentData.put("priority_level", new Integer(prioLevel));
				currentData.put("targets_type", targetsType);
				// verifies and sets proper priority+id info
				handleActions(realActions, currentData, actionIDs);
				// The result stays null when no element produced an action.
				if (final_actions == null) {
					final_actions = new ArrayList();
				}
				final_actions.addAll(realActions);
			}
		}
		// The context receives the subscriber list of the last set processed.
		trace.trace(4,"setting context for the generated actions");
		((DefaultSyncProtocol) syncProtocol).setContext( final_actions, this, elements, subscrList);
		trace.exit(this, "getActions", 4);
		return final_actions;
	}

	/**
	 * Split targets into partial lists according to the target type
	 * returned by the getAttribute from subscribers
	 * @param targets to check
	 * @return An Hashtable keyed with target types
	 */
	private Hashtable checkSubscribers(List targets, FilterManager filterMng) {
		// Splits targets by type. It removes unavailable targets from each list in place, logs
		// them as a comma-separated list, and appends them to invalidTargets.
		trace.entry(this, "checkSubscribers", 4);
		Log csLogger=null;
		try{
			csLogger = Log.getInstance();
		}catch(Throwable thr){
			trace.exception(this,"checkSubscribers", 2, thr);
		}
		List targetsList = TargetData.getTargetsToBeSynchronized(targets);
		Hashtable targetsListByType = null;
		// here we should apply the filter passed through
		trace.trace(4 , "applying the default filtering policy to get homogeneous sublists of targets");
		if (filterMng != null) {
			targetsListByType = (Hashtable) filterMng.defaultFilter(targetsList);
		} else {
			// Without a filter manager all targets go under one key. That key is the first
			// target's resource type, or ENDPOINT_TYPE when there are no targets or no type.
			targetsListByType = new Hashtable();
			String type = ReferenceModel.ENDPOINT_TYPE;
			if(targetsList.size()>0){
				type = ((AbstractSubscriber)((TargetData)targetsList.listIterator().next()).getSubscriber()).getAttribute("target_resource_type");
				if (type == null) {
					type = ReferenceModel.ENDPOINT_TYPE;
				}
			}
			targetsListByType.put(type, targetsList);
		}
		String type = null;
		Enumeration targetTypes = targetsListByType.keys();
		while (targetTypes.hasMoreElements()) {
			type = (String) targetTypes.nextElement(); 
			List currentList = (List) (targetsListByType.get(type));
			Vector targetsListVect = new Vector(currentList);
			List notAvailableTargets = new ArrayList();
			String[] notChecked = checkTargets(type, targetsListVect);
			// if the returned array is not null then we have to signal to APM not available targets
			if(notChecked !=null && notChecked.length>0){
				// Unavailable names are logged as a comma-separated list, for example "t1,t2".
				StringBuffer buff = new StringBuffer();
				for(int i=0; i<notChecked.length; i++){
					buff.append(notChecked[i]);
					if(i != notChecked.length-1){
						buff.append(",");
					}
					for (int j = 0; j < targetsListVect.size(); j++) {
						TargetData curr = (TargetData) targetsListVect.elementAt(j);
						if (curr.getName().equals(notChecked[i]))
							notAvailableTargets.add(curr);
					}
				}
				csLogger.log("0052", new Object[]{buff.toString()}, nlsResources);
			}
			currentList.removeAll(notAvailableTargets);
			// invalidTargets builds up across calls. Nothing shown here clears it.
			if(invalidTargets==null){
				invalidTargets = new ArrayList();
			}
			invalidTargets.addAll(notAvailableTargets);
		}
		trace.exit(this, "checkSubscribers", 4);
		return targetsListByType;
	}
	// returns the targets the subscriber type reports as not available
	private String[] checkTargets(Vector targetsList) {
		String res[] = null;
		trace.entry(this, "checkTargets", 4);
		if(targetsList!= null && targetsList.size()>0){
			TargetData currTD = (TargetData)targetsList.elementAt(0);
			String targetType = ReferenceModel.ENDPOINT_TYPE;
			String curType = ((AbstractSubscriber)currTD.getSubscriber()).getAttribute("target_resource_type");
			if( curType != null){
				targetType = curType;	
			}
			try{
				ISubscriberType subType = (ISubscriberType)Class.forName(targetType, true, AbstractPersistent.cl).newInstance();
				res = subType.checkTargets(targetsList); 
			} catch (Exception e) {
				trace.exception(this, "checkTargets", 2, e);
			}
		}
		trace.exit(this, "checkTargets", 4);
		return res;
	}
	// returns the targets the subscriber type reports as not available
	private String[] checkTargets(String type, Vector targetsList) {
		// Returns the names the subscriber type reports as unavailable, or null for an empty list
		// or a load failure.
		String res[] = null;
		trace.entry(this, "checkTargets", 4);
		if(targetsList!= null && targetsList.size()>0){
			try{
				ISubscriberType subType = (ISubscriberType)Class.forName(type, true, AbstractPersistent.cl).newInstance();
				res = subType.checkTargets(targetsList); 
			} catch (Exception e) {
				trace.exception(this, "checkTargets", 2, e);
			}
		}
		trace.exit(this, "checkTargets", 4);
		return res;
	}
    private void checkElements(List elements) throws ActionException{
	trace.entry(this, "checkElements", 4);
	Log csLogger = Log.getInstance();
    ListIterator iter = elements.listIterator();
	String noCheckedElInfo = null;
	IElement currentElement = null;
	while (iter.hasNext()) {
		currentElement = (IElement) iter.next();
		if(!currentElement.checkExistence()){
			if(noCheckedElInfo == null){
				noCheckedElInfo = currentElement.getName();
			}else{
				noCheckedElInfo = noCheckedElInfo.concat(",").concat(currentElement.getName());	
			}
		}
	}
	// Missing elements are joined with commas, for example "a,b". They are logged and raised
	// together, so getActions stops before resolving subscribers.
	if(noCheckedElInfo != null){
		String msg = csLogger.getLog("0053", new Object[]{noCheckedElInfo}, nlsResources);
		csLogger.log(msg);	
		ActionException ex = new ActionException(msg);
		trace.traceThrow(this, "checkElements", 2, ex, null);
		throw ex;
	}
	trace.exit(this, "checkElements", 4);
}
	/**
	 * Merges currentPool's lists into targetsPool, which modifies targetsPool's lists in place. It
	 * then returns one ComponentSet per target type for the element.
	 */
	private List buildComponentSet(IElement currentElement, Hashtable targetsPool, Hashtable currentPool) {
		List simpleTargetsPool = new ArrayList();
		String currentKey = null;
		Enumeration keys = currentPool.keys();
		List tmpList = null;
		while (keys.hasMoreElements()) {
			currentKey = (String) keys.nextElement();
			tmpList = (List) targetsPool.get(currentKey);
			List currentList = (List) currentPool.get(currentKey);
			if (tmpList == null) {
				targetsPool.put(currentKey, currentList);
			} else {
				tmpList.addAll(currentList);
			}
		}
		keys = targetsPool.keys();
		while (keys.hasMoreElements()) {
			currentKey = (String) keys.nextElement();
			tmpList = (List)targetsPool.get(currentKey);
			simpleTargetsPool.add(new ComponentSet(currentElement, tmpList));
		}
		return simpleTargetsPool;
	}

	/**
	 * Stamps priority, priority set and target type on each action, and makes action IDs unique
	 * across one getActions call through the shared actionIDs table. Actions with a null ID are
	 * not tracked.
	 */
	private void handleActions(List actions, Hashtable currentData, Hashtable actionIDs){
		trace.entry(this, "handleActions", 4);
		AbstractAction current = null;
		ListIterator iter = actions.listIterator();
		while (iter.hasNext()) {
			trace.trace(4,"setting priority for actions");
			current = (AbstractAction) iter.next();
			// Dependency actions get one level more than their element. An element with
			// priorityLevel 2 gives level 2 to its own actions and level 3 to its dependency
			// actions.
			int level = ( (Integer) currentData.get("priority_level")).intValue();	
			if (current.isDependencyAction()) {
			    level +=1;
		    }

			current.setPriorityLevel(level);
			current.setPrioritySet((String)currentData.get("priority_set"));
			current.setTargetType((String)currentData.get("targets_type"));

			// start the action ID management here
			String checkedID = current.getID();
			if (checkedID != null) {
				trace.trace(4,"setting the proper action ID");
				// increments the number between brackets until the ID is unique
				while(actionIDs.containsKey(checkedID)){
					int firstSeparator = checkedID.indexOf('[');
					int lastSeparator = checkedID.indexOf(']');
					String appoID2 = String.valueOf(checkedID.substring(firstSeparator+1, lastSeparator));
					int appoID1 = Integer.parseInt(appoID2);
					checkedID = checkedID.substring(0,firstSeparator+1).concat(String.valueOf(appoID1+1)).concat("]"); 
				} 
				if (!checkedID.equals(current.getID())) {
					trace.trace(4,"activityID changed to "+checkedID);
					current.setID(checkedID);
				}
				actionIDs.put(checkedID, current);
			}
		}
		trace.exit(this, "handleActions", 4);
	}
    public boolean allowAssignPriority(){
        return false;
    }
	/**
	 * Validate the entire model tree
	 * @return the validation output
	 * @see ValidationManager
	 */
	public String validateTree(ValidationManager vm){
		String res = "";
		ReferenceModel currentModel = null; 
		// Validates descendants only, not this model, and stops at the first non-empty result.
		// Without descendants it returns "".
		ListIterator iter = children(true).listIterator();
		while (iter.hasNext()) {
			currentModel = (ReferenceModel) iter.next();
			res = vm.validate(currentModel);
			if(res != null && !res.equals("")){
				break;
			}
		}
		return res;
	}
    public List getInvalidTargets() {
		return invalidTargets;
	}
    
    public boolean handleStopOnFailure(){
        boolean retVal = false;
        // Only this model's own elements are checked, not inherited ones. Each must be an
        // AbstractElement.
        for (Iterator i = elements.iterator() ; i.hasNext() ;) {
            if(((AbstractElement) i.next()).handleStopOnFailure()){
                retVal = true;
                break;
            }
        }
        return retVal;
    }
}
