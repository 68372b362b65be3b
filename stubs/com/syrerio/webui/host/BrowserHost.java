package com.syrerio.webui.host;

import com.syrerio.webui.client.JSController;
import com.syrerio.webui.client.WebUIApplet;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Image;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the web browser that ran the client applet (no browser runs applets any more).
 * It loads the console's AppletFrame page, starts the applet of its APPLET tag with the tag's
 * parameters and a codebase under /webui/, shares one cookie jar (so one session) between the
 * pages and the applet, gives the applets one page window (PageWindow) for JSController, and
 * loads what showDocument opens, keeping each frame's page. A page that calls top.sendCatalog()
 * on load gets it called, as the console's wait page expects, and is reloaded until it stops.
 * Its requests name the user's language (Accept-Language: the default locale), as a browser's do.
 * A display is needed (Xvfb where there is none).
 *
 * Start: BrowserHost <console URL, e.g. http://127.0.0.1:18080/WebConsole/> [app,op,name,version[,arg…] …]
 * Each operation is queued as the console pages' top.startOperation() queues it; an argument
 * synchToRM,<model URL>,<model name>,<version> does what the Reference Models page's Synchronize
 * does (top.synchToRM), prints the operations of the actions page it leads to (or its text when
 * it has no OK) and queues them as the page's OK (startSynch) does. The queue is then started,
 * the rows' states printed at its end, and the host ends. Without operations it stays open with
 * the console window until killed.
 */
public class BrowserHost implements AppletStub, AppletContext {

    private static final Pattern TAG = Pattern.compile("<APPLET([^>]*)>(.*?)</APPLET>", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
    private static final Pattern ATTR = Pattern.compile("(\\w+)\\s*=\\s*\"([^\"]*)\"");

    public final PageWindow window = new PageWindow();
    public final Map<String, String> params = new HashMap<String, String>();
    public final Map<String, String> frames = Collections.synchronizedMap(new HashMap<String, String>());
    private final Map<String, Applet> applets = new HashMap<String, Applet>();
    private final URL page;
    private URL codeBase;
    private String code;

    /** Loads the AppletFrame page of the console and reads its APPLET tag. */
    public BrowserHost(URL console) throws Exception {
        CookieHandler.setDefault(new CookieManager(null, CookiePolicy.ACCEPT_ALL));
        if (System.getSecurityManager() == null)
            System.setSecurityManager(new SecurityManager() {
                public void checkPermission(Permission perm) {
                }
            });
        JSController.windowProvider = applet -> window;
        page = new URL(console, "com.syrerio.webui.servlets.AppletFrame");
        Matcher tag = TAG.matcher(fetch(page));
        if (!tag.find())
            throw new IllegalStateException("no APPLET tag in " + page);
        Map<String, String> attrs = attributes(tag.group(1));
        code = attrs.get("code");
        codeBase = new URL(page, attrs.get("codebase"));
        for (Matcher p = Pattern.compile("<PARAM([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(tag.group(2)); p.find();) {
            Map<String, String> a = attributes(p.group(1));
            params.put(a.get("name"), a.get("value"));
        }
        params.put("NAME", attrs.get("name"));
    }

    private static Map<String, String> attributes(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (Matcher m = ATTR.matcher(text); m.find();)
            map.put(m.group(1).toLowerCase(), m.group(2));
        return map;
    }

    public static String fetch(URL url) throws Exception {
        URLConnection connection = url.openConnection();
        connection.setRequestProperty("Accept-Language", Locale.getDefault().toLanguageTag());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    /** Starts the tag's applet (code null) or another applet of the page, as name. */
    public Applet start(String appletCode, String name) throws Exception {
        Applet applet = (Applet) Class.forName(appletCode == null ? code : appletCode).getDeclaredConstructor().newInstance();
        applet.setStub(this);
        applets.put(name, applet);
        applet.init();
        applet.start();
        return applet;
    }

    /** Waits up to seconds for a page in the frame target; true if one came. */
    public boolean waitForFrame(String target, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 10 && !frames.containsKey(target); i++)
            Thread.sleep(100);
        return frames.containsKey(target);
    }

    /** Waits until the applet's queue has stopped running (its executor thread has ended). */
    public static void waitForQueue() throws InterruptedException {
        do
            Thread.sleep(300);
        while (Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getName().equals("OperationExecutor")));
    }

    /**
     * The page's Synchronize (top.synchToRM, its arguments URL-encoded as the page has them): the
     * applet opens the actions page in mainFrame; returns that page once the catalogue is in.
     */
    public String synchToRM(WebUIApplet applet, String url, String name, String version) throws Exception {
        frames.remove("mainFrame");
        applet.synchToRM(URLEncoder.encode(url, "UTF-8"), URLEncoder.encode(name, "UTF-8"), URLEncoder.encode(version, "UTF-8"));
        if (!waitForFrame("mainFrame", 90))
            throw new IllegalStateException("no actions page: see the setup directory's WebUI.trc");
        return frames.get("mainFrame");
    }

    /**
     * The operations that the actions page's OK (startSynch) queues, from its arrays applIDs,
     * opIDs, names, versions and args, as app,op,name,version[,arg…]; none when it has no OK.
     */
    public static List<String> actions(String page) {
        Map<String, String> js = new HashMap<String, String>();
        for (Matcher m = Pattern.compile("(\\w+(?:\\[\\d+\\])*)\\s*=\\s*'?([^';]*)'?;").matcher(page); m.find();)
            js.put(m.group(1), m.group(2));
        List<String> ops = new ArrayList<String>();
        for (int i = 0; page.contains("function startSynch") && i < Integer.parseInt(js.get("cntActions")); i++) {
            StringBuilder op = new StringBuilder(js.get("applIDs[" + i + "]") + "," + js.get("opIDs[" + i + "]") + ","
                + js.get("names[" + i + "]") + "," + js.get("versions[" + i + "]"));
            for (int k = 0; js.containsKey("args[" + i + "][" + k + "]"); k++)
                op.append(',').append(js.get("args[" + i + "][" + k + "]"));
            ops.add(op.toString());
        }
        return ops;
    }

    /** Queues the operation app,op,name,version[,arg…] as top.startOperation does. */
    public static void startOperation(WebUIApplet applet, String operation) {
        String[] op = operation.split(",");
        applet.clearArgList();
        for (int j = 4; j < op.length; j++)
            applet.addArgToList(op[j]);
        applet.startOperation(op[0], op[1], op[2], op[3]);
    }

    // AppletStub
    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        return page;
    }

    public URL getCodeBase() {
        return codeBase;
    }

    public String getParameter(String name) {
        return params.get(name);
    }

    public AppletContext getAppletContext() {
        return this;
    }

    public void appletResize(int width, int height) {
    }

    // AppletContext
    public AudioClip getAudioClip(URL url) {
        return null;
    }

    public Image getImage(URL url) {
        return null;
    }

    public Applet getApplet(String name) {
        return applets.get(name);
    }

    public Enumeration<Applet> getApplets() {
        return Collections.enumeration(applets.values());
    }

    public void showDocument(URL url) {
        showDocument(url, "_self");
    }

    public void showDocument(final URL url, final String target) {
        new Thread(() -> {
            try {
                String text = fetch(url);
                for (int i = 0; i < 12 && text.contains("top.sendCatalog()"); i++) {
                    ((WebUIApplet) applets.get(params.get("NAME"))).sendCatalog();
                    Thread.sleep(5000);
                    text = fetch(url);
                }
                frames.put(target, text);
            } catch (Exception e) {
                frames.put(target, e.toString());
            }
        }, "page " + target).start();
    }

    public void showStatus(String status) {
    }

    public void setStream(String key, InputStream stream) {
    }

    public InputStream getStream(String key) {
        return null;
    }

    public Iterator<String> getStreamKeys() {
        return Collections.emptyIterator();
    }

    public static void main(String[] args) throws Exception {
        BrowserHost host = new BrowserHost(new URL(args[0]));
        WebUIApplet applet = (WebUIApplet) host.start(null, host.params.get("NAME"));
        if (!host.waitForFrame("taskbarBodyFrame", 120))
            throw new IllegalStateException("the applet did not start: see the setup directory's WebUI.trc");
        applet.showConsole();
        if (args.length == 1)
            return;
        for (int i = 1; i < args.length; i++) {
            String[] op = args[i].split(",");
            if (!op[0].equals("synchToRM")) {
                startOperation(applet, args[i]);
                continue;
            }
            String page = host.synchToRM(applet, op[1], op[2], op[3]);
            List<String> ops = actions(page);
            System.out.println(ops.isEmpty() ? page.replaceAll("(?s)<SCRIPT.*?</SCRIPT>|<[^>]*>", " ").replaceAll("\\s+", " ").trim()
                : String.join("\n", ops));
            for (String o : ops)
                startOperation(applet, o);
        }
        applet.startExecutor();
        waitForQueue();
        com.syrerio.webui.client.PendingOperations rows = applet.getFrame().getPendingOperations();
        for (int r = 0; r < rows.getRowCount(); r++)
            System.out.println(rows.getStatusOpAt(r) + " " + rows.getValueAt(r, 1) + " " + rows.getValueAt(r, 2)
                + " " + rows.getValueAt(r, 3) + " " + rows.getValueAt(r, 4));
        System.exit(0);
    }
}
