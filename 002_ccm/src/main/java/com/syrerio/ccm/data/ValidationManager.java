/*
 * Validates a reference model by fetching the "ModelValidation" policies that apply to its
 * inherited elements, loading each policy class through the plugin class loader and concatenating
 * each policy's result string. The constructor must succeed first, because it sets the
 * configuration manager that validate reads.
 */
package com.syrerio.ccm.data;

import com.syrerio.ccm.util.CCMPluginClassLoader;
import com.syrerio.ccm.util.Trace;

import java.util.Vector;

/**
 *
 *  This class handles the validation of reference models
 *
 */

public class ValidationManager implements CCMEngineConstants
{
	/**
	 * Static, so each new instance replaces the manager every instance uses.
	 */
	private static ConfigurationManager cfgManager= null;
	private IValidationPolicy _validationPlugin;

	public final static String bin_copyright = "\n\n"+
		"Licensed Materials - Property of IBM \n"+
		"5724-C06 \n" +
		"(C)Copyright IBM Corporation 2000, 2002 All Rights Reserved. \n"+
		"US Government Users Restricted Rights - Use, duplication or \n" +
		"disclosure restricted by GSA ADP Schedule Contract with IBM Corporation.\n\n";

	private static CCMPluginClassLoader cl = CCMPluginClassLoader.getClassLoaderInstance();

	private final Trace trace= new Trace(this.getClass().getName());


	ValidationManager()
	{
		try
		{
			cfgManager = ConfigurationManager.instance();
		}

		catch (Exception e)
		{
			System.out.println(e);
			// Construction stops here instead of yielding an object whose validate call would
			// depend on a missing manager.
			throw new RuntimeException("configuration manager unavailable: " + e);
		}
	}

	public String validate(ReferenceModel model)
	{
		trace.entry(this, "validate", 4);

		String result = new String();

		trace.trace(4, "getting Validation Policies");

			// instantiate each validation policy plugin and collect its results
		Vector v = cfgManager.getPolicies("ModelValidation", model.getInheritedElements());
		ClassInfo ci;

		for (int i = 0; i < v.size(); i++)
		{
			ci = (ClassInfo)v.elementAt(i);
			String className = ci.getClassName();
			ci.getApplication();
			trace.trace(4, "loading validation policy for "+className);
	
			try
			{
				// Uses the no-argument constructor; the field keeps only the last policy loaded.
				_validationPlugin = (IValidationPolicy) Class.forName(className, true, cl).newInstance();
				result += _validationPlugin.validate(model);
			}
			catch (Exception e)
			{
				trace.trace(2, "got exception: "+e);
				System.out.println(e);
			}
		}
		trace.exit(this, "validate", 4);

		System.out.println(result);
		return result;
	}
}
