/*
 * Reads string settings from the oem resource bundle through a lazily made shared instance.
 */
package com.mm.buss.oem;

import java.util.ResourceBundle;

/** The OEM settings, read from oem.properties. */
public class OEMMoudle
{
	private static OEMMoudle mMoudle;
	/**
	 * getBundle throws MissingResourceException when no oem bundle is found, and getString does
	 * the same for a missing key.
	 */
	private final ResourceBundle mSettings = ResourceBundle.getBundle("oem");

	public static OEMMoudle instance()
	{
		if (mMoudle == null)
		{
			mMoudle = new OEMMoudle();
		}
		return mMoudle;
	}

	public String getIdentifier()
	{
		return mSettings.getString("identifier");
	}

	public String getIsIdentifier()
	{
		return mSettings.getString("isIdentifier");
	}

	public String getDefaultChnName()
	{
		return mSettings.getString("defaultChnName");
	}
}
