package com.mm.buss.oem;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/** The OEM settings, read from oem.properties. */
public class OEMMoudle
{
	private static OEMMoudle mMoudle;
	private final Properties mProperties = new Properties();

	private OEMMoudle()
	{
		try (InputStream in = OEMMoudle.class.getResourceAsStream("/oem.properties"))
		{
			mProperties.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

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
		return mProperties.getProperty("identifier");
	}

	public String getIsIdentifier()
	{
		return mProperties.getProperty("isIdentifier");
	}

	public String getDefaultChnName()
	{
		return mProperties.getProperty("defaultChnName");
	}
}
