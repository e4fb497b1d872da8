// Stand-in for the device SDK: no network, it answers from the devices put into DEVICES.
package com.company.NetSDK;

import java.util.HashMap;
import java.util.Map;

public class INetSDK
{
	/** The devices, by P2P serial number or domain. */
	public static final Map<String, SimDevice> DEVICES = new HashMap<String, SimDevice>();
	private static final Map<Long, SimDevice> mLogins = new HashMap<Long, SimDevice>();
	private static long mLastHandle;

	public static long Login(String address, String user, String passWord)
	{
		SimDevice device = DEVICES.get(address);
		if (device == null || !device.user.equals(user) || !device.passWord.equals(passWord))
		{
			return 0;
		}
		mLogins.put(++mLastHandle, device);
		return mLastHandle;
	}

	public static void Logout(long handle)
	{
		mLogins.remove(handle);
	}

	public static boolean QueryDevState(long handle, int type, Object buf, int waittime)
	{
		SimDevice device = mLogins.get(handle);
		if (device != null)
		{
			((SDKDEV_VERSION_INFO) buf).szDevType = device.devType.getBytes();
			((SDKDEV_VERSION_INFO) buf).szSoftWareVersion = device.softWareVersion.getBytes();
		}
		return device != null;
	}

	public static boolean QuerySystemInfo(long handle, int type, Object buf, int waittime)
	{
		SimDevice device = mLogins.get(handle);
		if (device != null)
		{
			((SDK_MULTIPLAY_EN) buf).nEnable = device.multiplay ? 1 : 0;
		}
		return device != null;
	}

	public static boolean GetDevConfig(long handle, int command, int channel, Object buf, int waittime)
	{
		SimDevice device = mLogins.get(handle);
		if (device != null)
		{
			((SDKDEV_SYSTEM_ATTR_CFG) buf).byDevType = device.byDevType;
		}
		return device != null;
	}
}
