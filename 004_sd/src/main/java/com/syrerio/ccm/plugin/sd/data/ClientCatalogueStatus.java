package com.syrerio.ccm.plugin.sd.data;

import com.syrerio.ccm.data.ConfigurationManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Objects;
import java.util.Vector;

/**
 * The state of a software package on a Web UI client (the target is its GUID), as the catalogue
 * the client sent says: <GUID>.cmStatus in the engine's working directory, with Name:, Version:
 * and State: lines per package. A package the catalogue lacks is not installed.
 */
class ClientCatalogueStatus extends SoftwarePackageStatus {

	ClientCatalogueStatus(Hashtable properties) {
		this.name = (String) properties.get("name");
		this.version = (String) properties.get("version");
		this.type = (String) properties.get("type");
	}

	public void cacheElementInfo() {
	}

	public String getCurrentStatus() {
		String state = "-----", n = null, v = null;
		File catalogue = new File(ConfigurationManager.getTraceWorkDir(), target + ".cmStatus");
		try (BufferedReader r = new BufferedReader(new FileReader(catalogue))) {
			for (String line; (line = r.readLine()) != null;) {
				if (line.startsWith("Name:"))
					n = line.substring(5).trim();
				else if (line.startsWith("Version:"))
					v = line.substring(8).trim();
				else if (line.startsWith("State:") && name.equals(n) && Objects.equals(version, v))
					state = line.substring(6).trim();
			}
		} catch (IOException e) {
			// no catalogue: nothing is installed
		}
		return state;
	}

	public Hashtable getSyncFilters() {
		return new Hashtable();
	}

	public void setFilter(Hashtable filter) {
	}

	public Vector getCurrentConfiguration(String target) {
		return null;
	}
}
