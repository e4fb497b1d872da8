/*
 * Keeps device rows in a map keyed by id behind a lazily made shared instance. Ids come from a
 * counter starting at 1 and are not reused.
 */
package com.mm.db;

import java.util.HashMap;
import java.util.Map;

/** The device table, kept in memory. */
public class DeviceManager
{
	private static DeviceManager mManager;
	private final Map<Integer, Device> mDevices = new HashMap<Integer, Device>();
	private int mLastId;

	public static DeviceManager instance()
	{
		if (mManager == null)
		{
			mManager = new DeviceManager();
		}
		return mManager;
	}

	public int addDevice(Device device)
	{
		// The id must be set before storing, since updateDevice keys the map by getId().
		device.setId(++mLastId);
		updateDevice(device);
		return mLastId;
	}

	public Device getDeviceByID(int id)
	{
		return mDevices.get(id);
	}

	public Device getDeviceByChannelID(int channelId)
	{
		Channel channel = ChannelManager.instance().getChannelByID(channelId);
		return channel == null ? null : getDeviceByID(channel.deviceId);
	}

	public void updateDevice(Device device)
	{
		mDevices.put(device.getId(), device);
	}

	public void updateDeviceAboutVTO(int isVTO, int deviceId)
	{
		// Throws NullPointerException when no row has that id.
		getDeviceByID(deviceId).setIsVTO(isVTO);
	}
}
