/*
 * Keeps every channel in one in-memory list behind a lazily made shared instance. Ids come from a
 * counter that starts at 1 and never goes back, so a removed channel's id is not reused.
 * updateChannelNames writes the count onto the device row, so that device must already be in
 * DeviceManager.
 */
package com.mm.db;

import java.util.ArrayList;
import java.util.List;

/** The channel table, kept in memory. */
public class ChannelManager
{
	private static ChannelManager mManager;
	private final List<Channel> mChannels = new ArrayList<Channel>();
	private int mLastId;

	public static ChannelManager instance()
	{
		if (mManager == null)
		{
			mManager = new ChannelManager();
		}
		return mManager;
	}

	public Channel getChannelByID(int id)
	{
		for (Channel channel : mChannels)
		{
			if (channel.id == id)
			{
				return channel;
			}
		}
		return null;
	}

	public List<Channel> getChannelsByDeviceID(int deviceId)
	{
		List<Channel> channels = new ArrayList<Channel>();
		for (Channel channel : mChannels)
		{
			if (channel.deviceId == deviceId)
			{
				channels.add(channel);
			}
		}
		return channels;
	}

	public void updateChannelNames(int deviceId, String[] names)
	{
		// All of the device's channels go, the multi-view one too, and names {"a","b"} come back
		// as nums 0 and 1 with fresh ids.
		mChannels.removeAll(getChannelsByDeviceID(deviceId));
		for (int i = 0; i < names.length; i++)
		{
			addChannel(deviceId, i, names[i]);
		}
		DeviceManager.instance().getDeviceByID(deviceId).setChannelCount(names.length);
	}

	public void updateChannelVTO(int isVTO, int deviceId, int num)
	{
		for (Channel channel : getChannelsByDeviceID(deviceId))
		{
			if (channel.num == num)
			{
				channel.isVTO = isVTO;
			}
		}
	}

	/** Drops the device's multi-view channel, numbered after its own channels, and adds it again when the device supports it. */
	public void insertZeroChannel(Device device, int channelCount)
	{
		// Removing inside the loop works because getChannelsByDeviceID returns a new list, not
		// mChannels itself.
		for (Channel channel : getChannelsByDeviceID(device.getId()))
		{
			if (channel.num == channelCount)
			{
				mChannels.remove(channel);
			}
		}
		if (device.isSupportPreview())
		{
			// With four own channels numbered 0 to 3, the multi-view channel takes num 4 and the
			// device's name.
			addChannel(device.getId(), channelCount, device.getDeviceName());
		}
	}

	private void addChannel(int deviceId, int num, String name)
	{
		Channel channel = new Channel();
		channel.id = ++mLastId;
		channel.deviceId = deviceId;
		channel.num = num;
		channel.name = name;
		mChannels.add(channel);
	}
}
