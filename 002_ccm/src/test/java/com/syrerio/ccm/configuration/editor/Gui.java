package com.syrerio.ccm.configuration.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.syrerio.apm.core.APMCliLauncher;
import com.syrerio.ccm.cli.PackageElement;

import com.syrerio.ccm.configuration.ReferenceModelImportDialog;
import com.syrerio.ccm.data.CcmTestSupport;
import com.syrerio.ccm.data.RefModelSerializer;
import com.syrerio.ccm.data.ReferenceModel;
import com.syrerio.ccm.util.gui.graph.Graph;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the editor as a user would: an action runs on the event thread, and the test answers the
 * modal dialogs it opens. Needs a display (Xvfb).
 */
final class Gui {
    static CCMEditor editor;
    static File conf;

    private Gui() {
    }

    /**
     * Opens the editor in disconnected mode on a new configuration directory conf, whose sibling
     * ccm holds the plug-in descriptors registered at the start.
     */
    static CCMEditor open(String... descriptors) throws Exception {
        File top = Files.createTempDirectory("editor").toFile();
        conf = new File(top, "conf");
        File ccm = new File(top, "ccm");
        ccm.mkdirs();
        Files.move(CcmTestSupport.disconnected().toPath(), conf.toPath());
        System.setProperty("Disconnected", conf.getPath());
        for (String d : descriptors)
            if (d.startsWith("<"))
                Files.write(new File(ccm, "sample_plugin.xml").toPath(), d.getBytes("UTF-8"));
            else
                try (InputStream in = Gui.class.getResourceAsStream(d)) {
                    Files.copy(in, new File(ccm, new File(d).getName()).toPath());
                }
        return opened(start(() -> editor = new CCMEditor()));
    }

    /**
     * Starts the editor connected: the server's database in a new TMESysdir conf, where another
     * process registered the tests' plug-in (wccmplugin) with its file server/Sample.jar (a help
     * set), and the plug-ins of the descriptors (resources) with it, the software plug-in's state
     * table beside them; the plug-in folder is client/TME/CCM/GUI. Returns once the log-in dialog shows.
     */
    static CCMEditorSplash connect(String user, String... descriptors) throws Exception {
        conf = CcmTestSupport.connected();
        try (InputStream in = Gui.class.getResourceAsStream("/com/syrerio/ccm/plugin/sd/stable.xml")) {
            Files.copy(in, new File(conf, "stable.xml").toPath());
        }
        // the log-in writes settings.xml into the working directory
        new File("settings.xml").delete();
        new File("settings.xml").deleteOnExit();
        File jar = new File(conf, "server/Sample.jar"), descriptor = new File(conf, "sample.xml");
        jar.getParentFile().mkdirs();
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            out.putNextEntry(new ZipEntry("help/Sample.hs"));
            out.write("<helpset version=\"2.0\"><title>Sample plug-in</title><maps><mapref location=\"Sample.jhm\"/></maps></helpset>".getBytes());
            out.putNextEntry(new ZipEntry("help/Sample.jhm"));
            out.write("<map version=\"2.0\"><mapID target=\"sample\" url=\"Sample.html\"/></map>".getBytes());
        }
        Files.write(descriptor.toPath(), SamplePanel.DESCRIPTOR.replace("<package>", "<classpath>$(BINDIR)/TME/CCM/GUI/Sample.jar</classpath><package>")
            .replace("</plugin>", "</plugin><file_list><file_name>" + jar + "</file_name></file_list>")
            .replace("</element>", "</element><element><class>" + PackageElement.class.getName() + "</class><description>Package</description><icon>/com/syrerio/ccm/configuration/images/default_component.gif</icon></element>")
            .getBytes("UTF-8"));
        register(descriptor);
        for (String d : descriptors)
            try (InputStream in = Gui.class.getResourceAsStream(d)) {
                Files.copy(in, descriptor.toPath(), StandardCopyOption.REPLACE_EXISTING);
                register(descriptor);
            }
        // the client's installation: the model DTD beside the plug-ins
        File gui = new File(conf, "client/TME/CCM/GUI");
        gui.mkdirs();
        Files.copy(new File(conf, "model.dtd").toPath(), new File(gui, "model.dtd").toPath());
        System.setProperty("TME.bindir", new File(conf, "client").getPath());
        System.setProperty("TMEHost", "localhost");
        System.setProperty("TMEUser", user);
        splash = start(() -> editor = new CCMEditor());
        return dialog(CCMEditorSplash.class, splash);
    }

    static FutureTask<Object> splash;

    /** wccmplugin -a=<its name> of the descriptor, run as the server's command in another process. */
    private static void register(File descriptor) throws Exception {
        String name = new String(Files.readAllBytes(descriptor.toPath()), "UTF-8").replaceAll("(?s).*?<name>([^<]*)</name>.*", "$1");
        command(descriptor, "wccmplugin", "-a=" + name);
    }

    /** Runs a command of the server in another process in conf (data: its input file or null); what it printed, once it ended with 0. */
    static String command(File data, String... args) throws Exception {
        List<String> line = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "-DTMESysdir=" + conf));
        if (data != null) line.add("-Dapm.data=" + data);
        line.add(APMCliLauncher.class.getName());
        line.addAll(List.of(args));
        Process p = new ProcessBuilder(line).directory(conf).redirectErrorStream(true).start();
        String out = new String(p.getInputStream().readAllBytes(), "UTF-8");
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    /** Types the password into the log-in dialog and clicks OK. */
    static void logIn(String password) throws Exception {
        CCMEditorSplash d = dialog(CCMEditorSplash.class, splash);
        edt(() -> first(d.getContentPane(), JPasswordField.class).setText(password));
        click(d.okButton);
    }

    /** Logs in as editor (CCM_Edit), by itself as with -DTMEPswd, and waits for the main window. */
    static CCMEditor connected() throws Exception {
        System.setProperty("TMEPswd", "ccm-edit");
        connect("editor");
        return opened(splash);
    }

    /** Waits for the editor's constructor, answering the messages it shows, then shows the window. */
    static CCMEditor opened(FutureTask<Object> t) throws Exception {
        while (!t.isDone()) {
            for (Window w : Window.getWindows())
                if (w.isShowing() && pane(w) != null) edt(() -> pane(w).setValue(JOptionPane.OK_OPTION));
            Thread.sleep(50);
        }
        finish(t);
        edt(() -> editor.show());
        edt(() -> { });
        Thread.sleep(500);
        edt(() -> { });
        return editor;
    }

    /** A model file of a root with two children, Web 2.1 and Db 3. */
    static File modelFile(String name) throws Exception {
        CCMEditorFactory f = new CCMEditorFactory();
        ReferenceModel root = (ReferenceModel) f.makeReferenceModel(name, "1.0");
        root.addChild((ReferenceModel) f.makeReferenceModel("Web", "2.1"));
        root.addChild((ReferenceModel) f.makeReferenceModel("Db", "3"));
        File file = File.createTempFile("model", ".xml");
        try (FileOutputStream out = new FileOutputStream(file)) {
            new RefModelSerializer().serialize(out, root);
        }
        return file;
    }

    /** File>Import of the file, under the selected model or as a new root. */
    static void importFile(File file, boolean newRoot) throws Exception {
        FutureTask<Object> t = start(() -> editor.handleMenuFileItemImport(null));
        ReferenceModelImportDialog d = dialog(ReferenceModelImportDialog.class);
        edt(() -> {
            first(d.getContentPane(), JTextField.class).setText(file.getPath());
            if (newRoot) first(d.getContentPane(), JCheckBox.class).doClick();
        });
        click(d.okButton);
        finish(t);
    }

    static Graph graph() {
        return first(editor.getContentPane(), Graph.class);
    }

    static CCMEditorGraphNode selected() {
        return (CCMEditorGraphNode) graph().getLastSelectedNode();
    }

    /** The model of that name in the open tree, selected as a click on the graph does. */
    static CCMEditorGraphNode select(String name) throws Exception {
        CCMEditorGraphNode root = (CCMEditorGraphNode) ((ReferenceModel) graph().getLastSelectedNode()).getRoot();
        CCMEditorGraphNode node = (CCMEditorGraphNode) root.getModelList(name).get(0);
        edt(() -> {
            graph().setLastSelectedNode(node);
            editor.handleGraphNodeSelected(null);
        });
        return node;
    }

    static void edt(Runnable r) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) r.run();
        else SwingUtilities.invokeAndWait(r);
    }

    /** Starts an action on the event thread; finish() waits for it. */
    static FutureTask<Object> start(Runnable r) {
        FutureTask<Object> task = new FutureTask<>(r, null);
        SwingUtilities.invokeLater(task);
        return task;
    }

    static void finish(FutureTask<Object> task) throws Exception {
        task.get(20, TimeUnit.SECONDS);
    }

    /** The showing dialog of that class, once it shows; fails if the action ends first. */
    static <T extends Window> T dialog(Class<T> type) throws Exception {
        return dialog(type, null);
    }

    static <T extends Window> T dialog(Class<T> type, FutureTask<Object> action) throws Exception {
        for (int i = 0; i < 200; i++) {
            if (action != null && action.isDone()) {
                action.get();
                fail(type.getSimpleName() + " did not show");
            }
            for (Window w : Window.getWindows())
                if (w.isShowing() && type.isInstance(w) && (type != JDialog.class || pane(w) != null))
                    return type.cast(w);
            Thread.sleep(50);
        }
        StringBuilder showing = new StringBuilder();
        for (Window w : Window.getWindows())
            if (w.isShowing()) showing.append(" ").append(w.getClass().getSimpleName()).append(pane(w) == null ? "" : ": " + pane(w).getMessage());
        fail("no " + type.getSimpleName() + " showed; showing:" + showing);
        return null;
    }

    private static JOptionPane pane(Window w) {
        List<JOptionPane> panes = all(w, JOptionPane.class);
        return panes.isEmpty() ? null : panes.get(0);
    }

    /** The message of the option pane that shows next. */
    static String message() throws Exception {
        Object m = pane(dialog(JDialog.class)).getMessage();
        return String.valueOf(m);
    }

    /** Answers the option pane that shows (value: JOptionPane.YES_OPTION … or one of its options) and returns its message. */
    static String answer(Object value) throws Exception {
        JOptionPane pane = pane(dialog(JDialog.class));
        Object options[] = pane.getOptions();
        Object v = options != null && value instanceof Integer ? options[(Integer) value] : value;
        edt(() -> pane.setValue(v));
        return String.valueOf(pane.getMessage());
    }

    static <T extends Component> List<T> all(Container c, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component child : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            if (child instanceof Container) found.addAll(all((Container) child, type));
        }
        return found;
    }

    /** The first one that shows (a dialog's other cards are hidden), else the first. */
    static <T extends Component> T first(Container c, Class<T> type) {
        for (T t : all(c, type))
            if (t.isShowing()) return t;
        return all(c, type).get(0);
    }

    static AbstractButton button(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class))
            if (text.equals(b.getText()) && b.isShowing()) return b;
        fail("no button " + text);
        return null;
    }

    /** The menu item of that text in a menu and its submenus. */
    static JMenuItem item(MenuElement menu, String text) {
        for (MenuElement e : menu.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) return (JMenuItem) e;
            JMenuItem found = e.getSubElements().length > 0 ? item(e, text) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Clicks a button (OK …) of a dialog on the event thread, without waiting for what it starts. */
    static void click(AbstractButton b) {
        SwingUtilities.invokeLater(b::doClick);
    }
}
