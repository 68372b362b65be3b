package com.syrerio.ccm.data;

import com.syrerio.apm.core.APMCliLauncher;
import com.syrerio.apm.core.APMCliOut;
import com.syrerio.apm.plugin.FileInfo;
import com.syrerio.apm.plugin.PluginManager;
import com.syrerio.apm.plugin.PluginStatusInfo;

import java.awt.Component;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.help.HelpSet;
import javax.swing.JLabel;

/**
 * Loads the editor's plug-ins after the log-in. When the client side of the plug-in download is
 * enabled (confccm.xml plugin_download/client), the server's wmanageplugin compares the local
 * plug-ins with the registered ones; the files that differ come back in a jar, which is unpacked
 * where CCMPluginClassLoader looks (TME.bindir/TME/CCM/GUI), and the local registrations follow
 * the server's. The help sets of the plug-ins returned are merged by the editor. Progress goes to
 * the status label.
 */
public class CCMGUIPluginManager {
	private String application;
	private JLabel status;

	public CCMGUIPluginManager(String application, JLabel status, Component owner) {
		this.application = application;
		this.status = status;
	}

	public Vector managePlugins(Object unused, HelpSet helpSet) throws Exception {
		CCMPluginManager local = ConfigurationManager.getPersistenceManager().getPluginManager(0);
		if ("enabled".equalsIgnoreCase(ConfigurationManager.getClientOption())) {
			Vector mine = local.getPluginList();
			PluginStatusInfo[] list = new PluginStatusInfo[mine.size()];
			for (int i = 0; i < list.length; i++) {
				Plugin p = (Plugin) mine.elementAt(i);
				list[i] = new PluginStatusInfo(p.getName(), 0);
				list[i].setClasspath(p.getClasspath() == null ? "" : p.getClasspath());
				list[i].setPackage(p.getPackage() == null ? "" : p.getPackage());
				list[i].setDescription(p.getDescription());
				// the CRC of the file as it is now, 0 when it is missing
				for (Enumeration e = p.files().elements(); e.hasMoreElements();) {
					File f = new File(((String) e.nextElement()).split(";")[0]);
					list[i].addFile(f.getPath(), f.isFile() ? PluginManager.crc32File(f) : 0, 0);
				}
			}
			show("Comparing the plug-ins with the server...");
			Vector wanted = new Vector();
			PluginStatusInfo[] reply = PluginStatusInfo.fromString(run(list, "-r"));
			for (int i = 0; i < reply.length; i++) {
				if (reply[i].getAction() == 2)
					local.removePlugin(reply[i].getPluginName());
				else if (reply[i].getAction() != 0)
					wanted.addElement(reply[i]);
			}
			if (!wanted.isEmpty()) {
				show("Downloading " + wanted.size() + " plug-ins...");
				PluginStatusInfo[] changed = (PluginStatusInfo[]) wanted.toArray(new PluginStatusInfo[0]);
				run(changed, "-d", "-a=" + application);
				for (int i = 0; i < changed.length; i++) {
					Plugin p = new Plugin(changed[i].getPluginName(), changed[i].getClasspath(), changed[i].getDescription(), changed[i].getPackage());
					for (Enumeration e = changed[i].getFileInfoList().elements(); e.hasMoreElements();) {
						FileInfo f = (FileInfo) e.nextElement();
						p.addFile(new File(pluginDir(), f.getName()).getPath() + ";" + f.getCrc32());
					}
					local.updatePluginEntry(p);
				}
			}
		}
		Vector plugins = local.getPluginList();
		show(plugins.size() + " plug-ins loaded");
		return plugins;
	}

	/** Runs wmanageplugin with the list; a download's jar is unpacked into the plug-in folder. */
	private String run(PluginStatusInfo[] list, String... options) throws Exception {
		APMCliOut out = APMCliLauncher.run("wmanageplugin", options, PluginStatusInfo.toString(list).getBytes("UTF8"));
		if (out.getRc() != 0)
			throw new CCMPersistenceException(out.getRtnMsg());
		if (out.getData() != null) {
			File dir = pluginDir();
			dir.mkdirs();
			ZipInputStream jar = new ZipInputStream(new ByteArrayInputStream(out.getData()));
			for (ZipEntry e; (e = jar.getNextEntry()) != null;)
				if (!e.isDirectory() && !e.getName().startsWith("META-INF/"))
					Files.copy(jar, new File(dir, new File(e.getName()).getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return out.getOutputCmd();
	}

	/** The folder of CCMPluginClassLoader: TME.bindir/TME/CCM/GUI (no TME level with TME.lcfbindir), else user.dir. */
	private static File pluginDir() {
		String bin = System.getProperty("TME.bindir");
		if (bin == null)
			return new File(System.getProperty("user.dir"));
		return new File(bin, (System.getProperty("TME.lcfbindir") == null ? "TME" + File.separator : "") + "CCM" + File.separator + "GUI");
	}

	private void show(String text) {
		if (status != null)
			status.setText(text);
	}
}
