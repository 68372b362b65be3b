package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Log;
import com.syrerio.ccm.util.Trace;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * PersistenceManager that keeps the reference models in the XML file
 * CCMReferenceModelStorage.xml beside confccm.xml, used in disconnected and app-server mode.
 * It follows JRIMManager: the same ids, hidden dummy root, lookups and optimistic lock on the
 * models' last update. Each model is a <code>model</code> row (parent given by id) holding its
 * elements (with their dependencies), its subscribers (filter children by parent id) and the
 * attributes of each.
 * @see JRIMManager
 */
public class FileStorageManager implements PersistenceManager
{
	private static final String ROOT = "reference_models";
	private static final String MODEL = "model";
	private static final String ELEMENT = "element";
	private static final String DEPENDENCY = "dependency";
	private static final String SUBSCRIBER = "subscriber";
	private static final String ATTRIBUTE = "attribute";

	private static ResourceBundle nlsResources = null;
	static {
		try {
			nlsResources = (ListResourceBundle) ResourceBundle.getBundle("com.syrerio.ccm.data.DataNLSResources",
					Locale.getDefault());
		} catch (Exception e) {
			System.out.println("FileStorageManager: Resources could not be loaded. " + e);
		}
	}

	private Trace trace = new Trace(this.getClass().getName());
	private Log CCMlog = Log.getInstance();
	private CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();
	private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

	private File storage = null;
	private Document doc = null;
	private long stamp = 0;
	private long size = 0;
	private boolean dirty = false;
	private boolean locked = false;

	private String rootId = null;		// id of the dummy root
	private String currentRootID = null;	// related root id used for rows without one
	private int random = 0;
	private Vector unknownComponents = new Vector();

	public FileStorageManager()
	{
	}

	/** Sets the storage file beside confccm.xml; only the first call does it, as in JRIMManager. */
	public synchronized void setConnection(ConnectionInfo ci) throws CCMPersistenceException
	{
		if (storage != null)
			return;
		String conf = ConfigurationManager.getXmlFile();
		if (conf == null)
			throw new CCMPersistenceException(CCMlog.getLog("0086", nlsResources));
		storage = new File(new File(conf).getAbsoluteFile().getParentFile(), CCMEngineConstants.REFMODEL_FILE);
		trace.trace(4, "reference model storage is " + storage);
	}

	/**
	 * Writes pending changes unless a transaction is locked. The document stays cached: it is
	 * read again when another program has changed the file.
	 */
	public synchronized void resetConnection() throws CCMPersistenceException
	{
		if (locked)
			return;
		try {
			flush();
		} catch (Exception e) {
			trace.exception(this, "resetConnection", 2, e);
			CCMlog.log("0089", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0089", nlsResources));
		}
	}

	/** Starts a save: changes are kept in memory and written by unlockTransaction. */
	public synchronized void lockTransaction()
	{
		try {
			refresh();
		} catch (Exception e) {
			trace.trace(2, "error in lockTransaction: " + e);
		}
		locked = true;
	}

	public synchronized boolean checkLockedTransaction()
	{
		return locked;
	}

	/** Ends a save and writes the file if anything changed; a failure is only traced. */
	public synchronized void unlockTransaction()
	{
		locked = false;
		try {
			flush();
		} catch (Exception e) {
			System.out.println("FileStorageManager: cannot write " + storage + ": " + e);
			trace.exception(this, "unlockTransaction", 2, e);
		}
	}

	/** Plug-ins live in confccm.xml, so this is always an XMLPluginManager. */
	public CCMPluginManager getPluginManager(int clientserver) throws CCMPersistenceException
	{
		return new XMLPluginManager();
	}

	public Vector getUnknownComponents()
	{
		return unknownComponents;
	}

	/* ---------------------------------------------------------------- ids */

	/** Returns the key's id, else the id of the matching stored object, else a new id. */
	public synchronized String getStoredID(KeyPersistent o) throws CCMPersistenceException
	{
		try {
			String id = o.getDataStoredID();
			if (id == null) {
				if (o instanceof KeyReferenceModel)
					id = getRefID(o.getModel());
				else if (o instanceof KeyElement)
					id = getElementID(o.getModel(), o.getElement());
				else if (o instanceof KeySubscriber)
					id = getSubscriberID((KeySubscriber) o);
				else if (o instanceof KeyDependency)
					id = getDependencyID((KeyDependency) o);
				else
					return null;
			}
			return id != null ? id : getNextID();
		} catch (Exception e) {
			trace.exception(this, "getStoredID", 2, e);
			throw new CCMPersistenceException(e.getMessage());
		}
	}

	private String getNextID()
	{
		return Long.toString(System.currentTimeMillis() + random++);
	}

	/** Model with the same name and version: a top model (parent null) must be its own root, a sub-model must be in the key's tree. */
	private String getRefID(ReferenceModel m) throws Exception
	{
		String version = m.getVersion();
		boolean self = false;
		String root = null;
		if (!m.compareDummyRoot()) {
			if (m.getParentNode() == null) {
				self = true;
			} else {
				KeyReferenceModel key = (KeyReferenceModel) m.getKey();
				if (key != null)
					currentRootID = key.getRelatedRootID();
				root = currentRootID;
			}
		}
		for (Element r : children(doc().getDocumentElement(), MODEL)) {
			String v = get(r, "version");
			if (!same(m.getName(), get(r, "name")))
				continue;
			if (version != null && !version.equals("") ? !version.equals(v) : v != null && !v.equals(""))
				continue;
			String rid = get(r, "rootId");
			if (self && !r.getAttribute("id").equals(rid))
				continue;
			if (root != null && rid != null && !rid.equals(root))
				continue;
			return r.getAttribute("id");
		}
		return null;
	}

	/** Element with the same name and class in the model. */
	private String getElementID(ReferenceModel model, IElement element) throws Exception
	{
		Element m = model(getStoredID((KeyPersistent) model.getKey()));
		if (m != null)
			for (Element e : children(m, ELEMENT))
				if (same(element.getName(), get(e, "name")) && element.getClass().getName().equals(get(e, "type")))
					return e.getAttribute("id");
		return null;
	}

	/** Subscriber with the same name and class in the model, nested or top-level as the subscriber is; the last one wins. */
	private String getSubscriberID(KeySubscriber o) throws Exception
	{
		ISubscriber s = o.getSubscriber();
		String id = null;
		Element m = model(getStoredID((KeyPersistent) o.getModel().getKey()));
		if (m != null)
			for (Element e : children(m, SUBSCRIBER)) {
				boolean top = e.getAttribute("id").equals(e.getAttribute("parent"));
				if (same(s.getName(), get(e, "name")) && s.getClass().getName().equals(get(e, "type"))
						&& top == (s.getParent() == null))
					id = e.getAttribute("id");
			}
		return id;
	}

	/** Dependency with the same name and class under the element. */
	private String getDependencyID(KeyDependency o) throws Exception
	{
		IDependency d = o.getDependency();
		String elementID = getElementID(o.getModel(), o.getElement());
		Element element = elementID == null ? null : find(doc().getDocumentElement(), ELEMENT, elementID);
		if (element != null)
			for (Element e : children(element, DEPENDENCY))
				if (same(d.getName(), get(e, "name")) && d.getClass().getName().equals(get(e, "type")))
					return e.getAttribute("id");
		return null;
	}

	/* ---------------------------------------------------------------- reading */

	public ReferenceModel getRoot(CcmFactory factory) throws CCMPersistenceException
	{
		return getRoot(factory, null);
	}

	/** Loads the tree of the model with the given id, or the whole tree under the dummy root when the id is null. */
	public synchronized ReferenceModel getRoot(CcmFactory factory, String searchID) throws CCMPersistenceException
	{
		unknownComponents = new Vector();
		ReferenceModel root = null;
		try {
			refresh();
			if (searchID != null) {
				currentRootID = searchID;
				root = getReferenceModel(searchID, factory);
			} else {
				root = getReferenceModel(rootId, factory);
			}
		} catch (CCMPersistenceException p) {
			throw p;
		} catch (Exception e) {
			System.out.println("Exception caught in getRoot: " + e);
			trace.exception(this, "getRoot", 2, e);
		}
		if (root == null) {
			CCMlog.log("0090", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0090", nlsResources));
		}
		root.setUnmodified();
		return root;
	}

	/** The models under the dummy root keyed by id, each with its description, attributes and last update only. */
	public synchronized Hashtable getRoots(CcmFactory factory) throws CCMPersistenceException
	{
		Hashtable roots = new Hashtable();
		try {
			refresh();
			for (Element r : children(doc.getDocumentElement(), MODEL)) {
				String id = r.getAttribute("id");
				if (!rootId.equals(r.getAttribute("parent")) || id.equals(rootId))
					continue;
				ReferenceModel model = (ReferenceModel) factory.makeReferenceModel(r.getAttribute("name"), r.getAttribute("version"));
				model.setDescription(r.getAttribute("description"));
				model.setAttributes(attributes(r));
				model.setLastUpdate(parseDate(r.getAttribute("lastUpdate")));
				roots.put(id, model);
			}
		} catch (Exception e) {
			System.out.println("Exception caught in getRoots: " + e);
			trace.exception(this, "getRoots", 2, e);
			CCMlog.log("0090", nlsResources);
			throw new CCMPersistenceException(CCMlog.getLog("0090", nlsResources));
		}
		return roots;
	}

	/** Builds the stored model with the given id and its whole subtree; null when there is none. */
	private ReferenceModel getReferenceModel(String refModelID, CcmFactory factory) throws Exception
	{
		Element r = model(refModelID);
		if (r == null)
			return null;
		String relatedRootId = get(r, "rootId");
		ReferenceModel refModel = (ReferenceModel) factory.makeReferenceModel(r.getAttribute("name"), r.getAttribute("version"));
		refModel.setDescription(r.getAttribute("description"));
		KeyReferenceModel modelKey = (KeyReferenceModel) refModel.getKey();
		modelKey.setRelatedRootID(relatedRootId != null ? relatedRootId : currentRootID);
		modelKey.setDataStoredID(refModelID);
		refModel.setKey(modelKey);
		refModel.setAttributes(attributes(r));
		refModel.setLastUpdate(parseDate(r.getAttribute("lastUpdate")));

		for (Element e : children(r, ELEMENT)) {
			IElement element = (IElement) component(factory, e, DEFAULT_ELEMENT);
			if (element == null)
				continue;
			element.setDesiredState(get(e, "desiredState"));
			KeyElement elementKey = new KeyElement(element, refModel);
			elementKey.setDataStoredID(e.getAttribute("id"));
			((Persistent) element).setKey(elementKey);
			for (Element d : children(e, DEPENDENCY)) {
				IDependency dependency = (IDependency) component(factory, d, DEFAULT_ELEMENT);
				if (dependency == null)
					continue;
				dependency.setDesiredState(get(d, "state"));
				KeyDependency dependencyKey = new KeyDependency(dependency, element, refModel);
				dependencyKey.setDataStoredID(d.getAttribute("id"));
				((Persistent) dependency).setKey(dependencyKey);
				((AbstractPersistent) dependency).addAttributes(attributes(d));
				element.addDependency(dependency);
			}
			((AbstractPersistent) element).addAttributes(attributes(e));
			refModel.addElement(element);
		}

		for (Enumeration e = buildSubscribers(refModel, r, null, factory).elements(); e.hasMoreElements();)
			refModel.addSubscriber((ISubscriber) e.nextElement());

		Vector childList = new Vector();
		for (Element c : children(doc.getDocumentElement(), MODEL)) {
			String childID = c.getAttribute("id");
			if (!refModelID.equals(c.getAttribute("parent")) || childID.equals(refModelID))
				continue;
			if (refModel.compareDummyRoot())
				currentRootID = childID;
			ReferenceModel child = getReferenceModel(childID, factory);
			child.setParent(refModel);
			childList.addElement(child);
		}
		for (Enumeration e = childList.elements(); e.hasMoreElements();)
			refModel.addChild((ReferenceModel) e.nextElement());
		return refModel;
	}

	/** Subscribers of the model whose parent is the given id, or the top-level ones (their own parent) for null; filters get their children. */
	private Vector buildSubscribers(ReferenceModel model, Element m, String parentId, CcmFactory factory) throws Exception
	{
		Vector list = new Vector();
		for (Element e : children(m, SUBSCRIBER)) {
			String id = e.getAttribute("id");
			String parent = e.getAttribute("parent");
			if (parentId == null ? !id.equals(parent) : !parentId.equals(parent) || id.equals(parent))
				continue;
			Vector subs = buildSubscribers(model, m, id, factory);
			ISubscriber s = (ISubscriber) component(factory, e, DEFAULT_SUBSCRIBER);
			if (s == null)
				continue;
			KeySubscriber key = new KeySubscriber(s, model);
			key.setDataStoredID(id);
			((Persistent) s).setKey(key);
			((AbstractPersistent) s).addAttributes(attributes(e));
			s.setExcluded("1".equals(e.getAttribute("excluded")));
			if (s instanceof Filter)
				((FilterSubscriber) s).setSubscriber(subs);
			list.addElement(s);
		}
		return list;
	}

	/**
	 * Makes the stored component through the factory. A class that cannot be found gives the
	 * default component carrying it in "className" and is listed as unknown; a class that is
	 * found but cannot be made is left out.
	 */
	private Object component(CcmFactory factory, Element e, String defaultClass)
	{
		String name = e.getAttribute("name");
		String type = e.getAttribute("type");
		Object o = factory.makeReferenceModelComponent(name, type);
		if (o != null)
			return o;
		try {
			Class.forName(type, true, cl);
			return null;
		} catch (ClassNotFoundException | NoClassDefFoundError ce) {
			o = factory.makeReferenceModelComponent(name, defaultClass);
			if (o != null)
				((AbstractPersistent) o).setAttribute(CLASS_NAME, type);
			if (!unknownComponents.contains(type))
				unknownComponents.addElement(type);
			return o;
		}
	}

	/* ---------------------------------------------------------------- reference models */

	/** Inserts the model row with its attributes, or updates it when it is already stored. */
	public synchronized void insertReferenceModel(KeyPersistent o) throws CCMPersistenceException
	{
		try {
			refreshUnlocked();
			ReferenceModel model = o.getModel();
			AbstractPersistent parent = model.getParentNode();
			String refModelID = o.getDataStoredID();
			if (refModelID == null || refModelID.equals("0")) {
				refModelID = getNextID();
				o.setDataStoredID(refModelID);
			}
			String parentID = "0";
			if (parent == null) {
				if (rootId != null && !model.compareDummyRoot())
					parentID = rootId;
				currentRootID = refModelID;
			} else {
				parentID = ((KeyPersistent) parent.getKey()).getDataStoredID();
			}
			if (model(o) != null) {
				updateReferenceModel(o);
				return;
			}
			Element r = doc.createElement(MODEL);
			r.setAttribute("id", refModelID);
			set(r, "name", model.getName());
			set(r, "version", model.getVersion());
			set(r, "description", model.getDescription());
			r.setAttribute("parent", parentID);
			r.setAttribute("lastUpdate", dateFormat.format(model.getLastUpdate() != null ? model.getLastUpdate() : new Date()));
			r.setAttribute("isLeaf", model.getChildCount(false) != 0 ? "0" : "1");
			set(r, "rootId", ((KeyReferenceModel) o).getRelatedRootID());
			putAttributes(r, model.getAttributes());
			doc.getDocumentElement().appendChild(r);
			changed();
		} catch (CCMPersistenceException p) {
			throw p;
		} catch (Exception e) {
			throw failure("0091", "insertReferenceModel", e);
		}
	}

	/**
	 * Updates the model row and its attributes, or inserts it when it is not stored. It is
	 * refused with 0103 when the stored last update differs, to the second, from the one
	 * the key's transaction handler holds.
	 */
	public synchronized void updateReferenceModel(KeyPersistent o) throws CCMPersistenceException
	{
		try {
			refreshUnlocked();
			ReferenceModel model = o.getModel();
			if (o.getDataStoredID() == null) {
				insertReferenceModel(o);
				return;
			}
			String parent;
			if (model.compareDummyRoot())
				parent = "0";
			else if (model.getParentNode() == null)
				parent = rootId != null ? rootId : "0";
			else
				parent = ((KeyPersistent) model.getParentNode().getKey()).getDataStoredID();
			Element r = model(o);
			if (r == null) {
				insertReferenceModel(o);
				return;
			}
			if (changedSinceRead((KeyReferenceModel) o, r))
				throw refused();
			set(r, "name", model.getName());
			set(r, "version", model.getVersion());
			set(r, "description", model.getDescription());
			r.setAttribute("parent", parent);
			r.setAttribute("lastUpdate", dateFormat.format(model.getLastUpdate() != null ? model.getLastUpdate() : new Date()));
			r.setAttribute("isLeaf", model.getChildCount(false) == 0 && model.getParentNode() != null ? "1" : "0");
			set(r, "rootId", ((KeyReferenceModel) o).getRelatedRootID());
			putAttributes(r, model.getAttributes());
			changed();
		} catch (CCMPersistenceException p) {
			throw p;
		} catch (Exception e) {
			throw failure("0093", "updateReferenceModel", e);
		}
	}

	/**
	 * Removes the stored model with its whole subtree, their components and attributes, and
	 * the attributes named after each removed model (positions of inherited elements). It is
	 * refused with 0103 when the model or one of its children in memory changed since read.
	 */
	public synchronized void removeReferenceModel(KeyPersistent o) throws CCMPersistenceException
	{
		try {
			refreshUnlocked();
			if (o.getDataStoredID() == null)
				return;
			ReferenceModel model = o.getModel();
			Element r = model(o);
			if (r == null)
				return;
			if (changedSinceRead((KeyReferenceModel) o, r))
				throw refused();
			checkChildren(model);
			removeTree(r);
			ReferenceModel parentNode = model.getParentNode();
			if (parentNode != null && parentNode.getChildCount(false) == 0 && parentNode.getParentNode() != null) {
				String parentID = ((KeyPersistent) parentNode.getKey()).getDataStoredID();
				Element p = parentID == null || parentID.equals("0") ? null : model(parentID);
				if (p != null)
					p.setAttribute("isLeaf", "1");
			}
			changed();
		} catch (CCMPersistenceException p) {
			throw p;
		} catch (Exception e) {
			throw failure("0092", "removeReferenceModel", e);
		}
	}

	/** Refuses the removal when a child in memory, or one of its own, changed since it was read. */
	private void checkChildren(ReferenceModel model) throws Exception
	{
		for (Enumeration e = model.getChildren(); e.hasMoreElements();) {
			ReferenceModel child = (ReferenceModel) e.nextElement();
			KeyReferenceModel childKey = (KeyReferenceModel) child.getKey();
			childKey.setTransactionHandler(child.getLastUpdate());
			Element r = childKey.getDataStoredID() == null ? null : model(childKey);
			if (r != null && changedSinceRead(childKey, r))
				throw refused();
			checkChildren(child);
		}
	}

	private void removeTree(Element r) throws Exception
	{
		String id = r.getAttribute("id");
		for (Element c : children(doc.getDocumentElement(), MODEL))
			if (id.equals(c.getAttribute("parent")) && !id.equals(c.getAttribute("id")))
				removeTree(c);
		String label = r.getAttribute("name");
		String version = r.getAttribute("version");
		if (!version.equals(""))
			label += "^" + version;
		for (Element a : all(ATTRIBUTE))
			if (label.equals(a.getAttribute("name")))
				a.getParentNode().removeChild(a);
		r.getParentNode().removeChild(r);
	}

	private boolean changedSinceRead(KeyReferenceModel key, Element r)
	{
		KeyReferenceModel.TransactionHandler handler = key.getTransactionHandler();
		if (handler == null || handler.getHandler() == null)
			return false;
		return !dateFormat.format(handler.getHandler()).equals(r.getAttribute("lastUpdate"));
	}

	private CCMPersistenceException refused()
	{
		CCMlog.log("0103", nlsResources);
		String error = CCMlog.getLog("0103", nlsResources);
		trace.trace(2, error);
		return new CCMPersistenceException(error);
	}

	/* ---------------------------------------------------------------- subscribers */

	/** Inserts the subscriber with its children, children first. */
	public synchronized void insertSubscriber(KeyPersistent key) throws CCMPersistenceException
	{
		Vector v = subscriberList(key);
		for (int i = 0; i < v.size(); i++)
			insertSingleSubscriber((KeyPersistent) ((Persistent) v.elementAt(i)).getKey());
	}

	private void insertSingleSubscriber(KeyPersistent key) throws CCMPersistenceException
	{
		try {
			refreshUnlocked();
			ISubscriber subscriber = key.getSubscriber();
			String subscriberID = key.getDataStoredID();
			if (subscriberID == null) {
				subscriberID = getNextID();
				key.setDataStoredID(subscriberID);
			}
			ISubscriber parent = subscriber.getParent();
			String parentID = parent == null ? subscriberID
					: ((KeyPersistent) ((AbstractPersistent) parent).getKey()).getDataStoredID();
			Element m = modelOf(key);
			if (find(m, SUBSCRIBER, subscriberID) != null) {
				updateSingleSubscriber(key);
				return;
			}
			Element s = doc.createElement(SUBSCRIBER);
			s.setAttribute("id", subscriberID);
			set(s, "name", subscriber.getName());
			set(s, "type", type(subscriber));
			s.setAttribute("excluded", subscriber.getExcluded() ? "1" : "0");
			set(s, "parent", parentID);
			putAttributes(s, ((AbstractPersistent) subscriber).getAttributes());
			m.appendChild(s);
			changed();
		} catch (Exception e) {
			throw failure("0094", "insertSubscriber", e);
		}
	}

	public synchronized void updateSubscriber(KeyPersistent key) throws CCMPersistenceException
	{
		Vector v = subscriberList(key);
		for (int i = 0; i < v.size(); i++)
			updateSingleSubscriber((KeyPersistent) ((Persistent) v.elementAt(i)).getKey());
	}

	/** Updates name, excluded flag and attributes; a subscriber without an id is inserted. */
	private void updateSingleSubscriber(KeyPersistent key) throws CCMPersistenceException
	{
		if (key.getDataStoredID() == null) {
			insertSubscriber(key);
			return;
		}
		try {
			refreshUnlocked();
			ISubscriber subscriber = key.getSubscriber();
			Element s = find(doc.getDocumentElement(), SUBSCRIBER, key.getDataStoredID());
			if (s != null) {
				set(s, "name", subscriber.getName());
				s.setAttribute("excluded", subscriber.getExcluded() ? "1" : "0");
				putAttributes(s, ((AbstractPersistent) subscriber).getAttributes());
				changed();
			}
		} catch (Exception e) {
			throw failure("0096", "updateSubscriber", e);
		}
	}

	/** Removes the subscriber with its children and their attributes. */
	public synchronized void removeSubscriber(KeyPersistent key) throws CCMPersistenceException
	{
		Vector v = subscriberList(key);
		try {
			refreshUnlocked();
			for (int i = 0; i < v.size(); i++) {
				KeyPersistent k = (KeyPersistent) ((Persistent) v.elementAt(i)).getKey();
				if (k.getDataStoredID() == null)
					continue;
				Element m = model(((KeyPersistent) k.getModel().getKey()).getDataStoredID());
				Element s = m == null ? null : find(m, SUBSCRIBER, k.getDataStoredID());
				if (s != null) {
					m.removeChild(s);
					changed();
				}
			}
		} catch (Exception e) {
			throw failure("0095", "removeSubscriber", e);
		}
	}

	private Vector subscriberList(KeyPersistent key)
	{
		if (key == null)
			return new Vector();
		return ((AbstractSubscriber) key.getSubscriber()).buildSubscriberList();
	}

	/* ---------------------------------------------------------------- elements */

	/** Inserts the element with its attributes, or updates it when it is already stored in the model. */
	public synchronized void insertElement(KeyPersistent o) throws CCMPersistenceException
	{
		try {
			refreshUnlocked();
			IElement element = o.getElement();
			String elementID = o.getDataStoredID();
			if (elementID == null) {
				elementID = getNextID();
				o.setDataStoredID(elementID);
			}
			Element m = modelOf(o);
			if (find(m, ELEMENT, elementID) != null) {
				updateElement(o);
				return;
			}
			Element e = doc.createElement(ELEMENT);
			e.setAttribute("id", elementID);
			set(e, "name", element.getName());
			set(e, "type", type(element));
			set(e, "desiredState", element.getDesiredState());
			putAttributes(e, ((AbstractPersistent) element).getAttributes());
			m.appendChild(e);
			changed();
		} catch (Exception e) {
			throw failure("0097", "insertElement", e);
		}
	}

	/** Removes the element with its dependencies and attributes. */
	public synchronized void removeElement(KeyPersistent o) throws CCMPersistenceException
	{
		try {
			refreshUnlocked();
			if (o.getDataStoredID() == null)
				return;
			Element m = model(((KeyPersistent) o.getModel().getKey()).getDataStoredID());
			Element e = m == null ? null : find(m, ELEMENT, o.getDataStoredID());
			if (e != null) {
				m.removeChild(e);
				changed();
			}
		} catch (Exception e) {
			throw failure("0098", "removeElement", e);
		}
	}

	/** Updates name, desired state and attributes; an element without an id is inserted. */
	public synchronized void updateElement(KeyPersistent o) throws CCMPersistenceException
	{
		if (o.getDataStoredID() == null) {
			insertElement(o);
			return;
		}
		try {
			refreshUnlocked();
			IElement element = o.getElement();
			Element e = find(doc.getDocumentElement(), ELEMENT, o.getDataStoredID());
			if (e != null) {
				set(e, "name", element.getName());
				set(e, "desiredState", element.getDesiredState());
				putAttributes(e, ((AbstractPersistent) element).getAttributes());
				changed();
			}
		} catch (Exception e) {
			throw failure("0099", "updateElement", e);
		}
	}

	/* ---------------------------------------------------------------- dependencies */

	/** Inserts the dependency under its element, or updates it when it is already stored there. */
	public synchronized void insertDependency(KeyPersistent o) throws CCMPersistenceException
	{
		try {
			refreshUnlocked();
			IDependency dependency = o.getDependency();
			String elementID = ((KeyPersistent) ((AbstractPersistent) o.getElement()).getKey()).getDataStoredID();
			String dependencyID = o.getDataStoredID();
			if (dependencyID == null) {
				dependencyID = getNextID();
				o.setDataStoredID(dependencyID);
			}
			Element e = find(doc.getDocumentElement(), ELEMENT, elementID);
			if (e == null)
				throw new Exception("element " + elementID + " is not stored");
			if (find(e, DEPENDENCY, dependencyID) != null) {
				updateDependency(o);
				return;
			}
			Element d = doc.createElement(DEPENDENCY);
			d.setAttribute("id", dependencyID);
			set(d, "name", dependency.getName());
			set(d, "type", type(dependency));
			set(d, "state", dependency.getDesiredState());
			putAttributes(d, ((AbstractPersistent) dependency).getAttributes());
			e.appendChild(d);
			changed();
		} catch (Exception e) {
			throw failure("0100", "insertDependency", e);
		}
	}

	public synchronized void removeDependency(KeyPersistent o) throws CCMPersistenceException
	{
		try {
			refreshUnlocked();
			if (o.getDataStoredID() == null)
				return;
			Element d = find(doc.getDocumentElement(), DEPENDENCY, o.getDataStoredID());
			if (d != null) {
				d.getParentNode().removeChild(d);
				changed();
			}
		} catch (Exception e) {
			throw failure("0101", "removeDependency", e);
		}
	}

	/** Updates name, state and attributes; a dependency without an id is inserted. */
	public synchronized void updateDependency(KeyPersistent o) throws CCMPersistenceException
	{
		if (o.getDataStoredID() == null) {
			insertDependency(o);
			return;
		}
		try {
			refreshUnlocked();
			IDependency dependency = o.getDependency();
			Element d = find(doc.getDocumentElement(), DEPENDENCY, o.getDataStoredID());
			if (d != null) {
				set(d, "name", dependency.getName());
				set(d, "state", dependency.getDesiredState());
				putAttributes(d, ((AbstractPersistent) dependency).getAttributes());
				changed();
			}
		} catch (Exception e) {
			throw failure("0102", "updateDependency", e);
		}
	}

	/* ---------------------------------------------------------------- file and DOM helpers */

	private Document doc() throws Exception
	{
		if (doc == null)
			load();
		return doc;
	}

	/** Reads the file again if another program changed it and nothing is pending here. */
	private void refresh() throws Exception
	{
		if (doc == null || (!dirty && storage.exists() && (storage.lastModified() != stamp || storage.length() != size)))
			load();
	}

	private void refreshUnlocked() throws Exception
	{
		if (locked)
			doc();
		else
			refresh();
	}

	/** Reads the file, or starts an empty one, and makes sure the dummy root is stored. */
	private void load() throws Exception
	{
		if (storage == null)
			throw new CCMPersistenceException(CCMlog.getLog("0086", nlsResources));
		Document d;
		if (storage.exists()) {
			DOMParser parser = new DOMParser();
			InputStream in = new BufferedInputStream(new FileInputStream(storage));
			try {
				parser.parse(new InputSource(in));
			} finally {
				in.close();
			}
			d = parser.getDocument();
			stripBlanks(d.getDocumentElement());
			stamp = storage.lastModified();
			size = storage.length();
		} else {
			d = new DocumentImpl();
			d.appendChild(d.createElement(ROOT));
		}
		doc = d;
		dirty = false;
		rootId = null;
		for (Element r : children(d.getDocumentElement(), MODEL))
			if ("0".equals(r.getAttribute("parent")) && ReferenceModel.DUMMY_ROOT_NAME.equals(r.getAttribute("name"))
					&& ReferenceModel.DUMMY_ROOT_VERSION.equals(r.getAttribute("version"))) {
				rootId = r.getAttribute("id");
				break;
			}
		if (rootId == null) {
			rootId = getNextID();
			Element r = d.createElement(MODEL);
			r.setAttribute("id", rootId);
			r.setAttribute("name", ReferenceModel.DUMMY_ROOT_NAME);
			r.setAttribute("version", ReferenceModel.DUMMY_ROOT_VERSION);
			r.setAttribute("description", "");
			r.setAttribute("parent", "0");
			r.setAttribute("lastUpdate", dateFormat.format(new Date()));
			r.setAttribute("isLeaf", "0");
			r.setAttribute("rootId", rootId);
			d.getDocumentElement().insertBefore(r, d.getDocumentElement().getFirstChild());
			changed();
		}
	}

	/** Marks the document changed; it is written at once unless a transaction is locked. */
	private void changed() throws Exception
	{
		dirty = true;
		if (!locked)
			flush();
	}

	private void flush() throws Exception
	{
		if (!dirty || doc == null)
			return;
		OutputStream out = new FileOutputStream(storage);
		try {
			OutputFormat format = new OutputFormat(doc);
			format.setEncoding("UTF-8");
			format.setIndenting(true);
			format.setIndent(4);
			format.setLineWidth(0);
			new XMLSerializer(out, format).serialize(doc);
		} finally {
			out.close();
		}
		dirty = false;
		stamp = storage.lastModified();
		size = storage.length();
	}

	private static void stripBlanks(Node n)
	{
		Node c = n.getFirstChild();
		while (c != null) {
			Node next = c.getNextSibling();
			if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().length() == 0)
				n.removeChild(c);
			else
				stripBlanks(c);
			c = next;
		}
	}

	private CCMPersistenceException failure(String msg, String method, Exception e)
	{
		if (e instanceof CCMPersistenceException)
			return (CCMPersistenceException) e;
		System.out.println("Exception caught in " + method + ": " + e);
		trace.exception(this, method, 2, e);
		CCMlog.log(msg, nlsResources);
		return new CCMPersistenceException(CCMlog.getLog(msg, nlsResources));
	}

	/** The model row with the key's id, in the key's tree or without a tree. */
	private Element model(KeyPersistent o) throws Exception
	{
		String root = ((KeyReferenceModel) o).getRelatedRootID();
		for (Element r : children(doc().getDocumentElement(), MODEL))
			if (r.getAttribute("id").equals(o.getDataStoredID()) && (get(r, "rootId") == null || get(r, "rootId").equals(root)))
				return r;
		return null;
	}

	private Element model(String id) throws Exception
	{
		return id == null ? null : find(doc().getDocumentElement(), MODEL, id);
	}

	/** The row of the model the component key belongs to; it must be stored. */
	private Element modelOf(KeyPersistent key) throws Exception
	{
		String id = ((KeyPersistent) key.getModel().getKey()).getDataStoredID();
		Element m = model(id);
		if (m == null)
			throw new Exception("reference model " + id + " is not stored");
		return m;
	}

	/** First element of the tag with the id at any depth under the node. */
	private Element find(Element under, String tag, String id)
	{
		org.w3c.dom.NodeList list = under.getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++)
			if (((Element) list.item(i)).getAttribute("id").equals(id))
				return (Element) list.item(i);
		return null;
	}

	private Vector<Element> all(String tag) throws Exception
	{
		Vector<Element> v = new Vector<Element>();
		org.w3c.dom.NodeList list = doc().getElementsByTagName(tag);
		for (int i = 0; i < list.getLength(); i++)
			v.addElement((Element) list.item(i));
		return v;
	}

	private static Vector<Element> children(Element parent, String tag)
	{
		Vector<Element> v = new Vector<Element>();
		for (Node c = parent.getFirstChild(); c != null; c = c.getNextSibling())
			if (c.getNodeType() == Node.ELEMENT_NODE && c.getNodeName().equals(tag))
				v.addElement((Element) c);
		return v;
	}

	private static Hashtable attributes(Element owner)
	{
		Hashtable table = new Hashtable();
		for (Element a : children(owner, ATTRIBUTE))
			table.put(a.getAttribute("name"), a.getAttribute("value"));
		return table;
	}

	/** Replaces the stored attributes with the given ones; "className" is not stored. */
	private void putAttributes(Element owner, Hashtable table)
	{
		for (Element a : children(owner, ATTRIBUTE))
			owner.removeChild(a);
		Node first = owner.getFirstChild();
		for (Enumeration e = table.keys(); e.hasMoreElements();) {
			String name = (String) e.nextElement();
			if (name.equals(CLASS_NAME))
				continue;
			Element a = doc.createElement(ATTRIBUTE);
			a.setAttribute("name", name);
			a.setAttribute("value", String.valueOf(table.get(name)));
			owner.insertBefore(a, first);
		}
	}

	/** The class stored for a component: the original one for a default component. */
	private static String type(Object component)
	{
		if (component instanceof DefaultComponent)
			return ((AbstractPersistent) component).getAttribute(CLASS_NAME);
		return component.getClass().getName();
	}

	/** The attribute value, or null when the attribute is absent. */
	private static String get(Element e, String name)
	{
		return e.getAttributeNode(name) == null ? null : e.getAttribute(name);
	}

	private static void set(Element e, String name, String value)
	{
		if (value == null)
			e.removeAttribute(name);
		else
			e.setAttribute(name, value);
	}

	private static boolean same(String a, String b)
	{
		return a == null ? b == null : a.equals(b);
	}

	private Date parseDate(String text)
	{
		try {
			return dateFormat.parse(text);
		} catch (Exception e) {
			return null;
		}
	}
}
