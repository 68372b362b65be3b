package com.syrerio.ccm.data;

import com.syrerio.ccm.util.Log;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * A subscriber named by the path of a file that lists its targets, separated by commas or line
 * breaks.
 */
public class CSVSubscriber extends AbstractSubscriber implements Subscriber {

	public CSVSubscriber() {
		super();
	}

	/**
	 * The names in the file, in file order. A missing or unreadable file gives message 9101.
	 */
	public List getTargets() throws ActionException {
		List targets = new ArrayList();
		try {
			for (String target : new String(Files.readAllBytes(new File(name).toPath())).split("[,\\p{Cntrl}]+"))
				if (target.trim().length() > 0)
					targets.add(target.trim());
		} catch (IOException e) {
			throw new ActionException(Log.getMessage("9101", new Object[] {name}, nlsResources));
		}
		return targets;
	}
}
