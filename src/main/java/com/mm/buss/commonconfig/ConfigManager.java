/*
 * Forwards a config read for one command and channel to the device SDK through a lazily made
 * shared instance.
 */
package com.mm.buss.commonconfig;

import com.company.NetSDK.INetSDK;
import com.mm.params.IN_GetDevConfig;
import com.mm.params.OUT_GetDevConfig;

/** Reads a device's configuration through the device SDK. */
public class ConfigManager
{
	private static ConfigManager mManager;

	public static ConfigManager instance()
	{
		if (mManager == null)
		{
			mManager = new ConfigManager();
		}
		return mManager;
	}

	public boolean getDevConfig(long loginHandle, IN_GetDevConfig in, OUT_GetDevConfig out)
	{
		// The SDK fills outData[0] in place, so the caller must put a buffer there first.
		return INetSDK.GetDevConfig(loginHandle, in.nCommand, in.nChannelID, out.outData[0], 5000);
	}
}
