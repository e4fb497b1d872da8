// Stand-in for the maker's name-solution component: no network, it answers from the accounts put
// into mAccounts and logs in through the device SDK.
package com.mm.Component.NameSolution;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimDevice;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class INameSolution
{
	private static INameSolution mSolution;
	/** Accounts by "id@domain": { password, device list text }. */
	public final Map<String, String[]> mAccounts = new HashMap<String, String[]>();
	/** The pre-login infos, by deviceID. */
	public final Map<String, DeviceLoginInfo> mPreLoginDevices = new HashMap<String, DeviceLoginInfo>();
	private final List<String> mP2PServers = new ArrayList<String>();

	public static INameSolution instance()
	{
		if (mSolution == null)
		{
			mSolution = new INameSolution();
		}
		return mSolution;
	}

	public void AddP2PInfo(String server, String password, String url, int port)
	{
		mP2PServers.add(server);
	}

	public String GetDeviceList(String id, String password, String domain)
	{
		String[] account = mAccounts.get(id + "@" + domain);
		return account == null || !account[0].equals(password) ? null : account[1];
	}

	public LoginHandle GetDeviceHandle(DeviceLoginInfo info, char[] devSerial)
	{
		LoginHandle handle = new LoginHandle();
		String address = info.LoginDeviceType == 0 ? info.deviceSequence : info.domain;
		SimDevice device = INetSDK.DEVICES.get(address);
		// A P2P login goes through the server the device is registered at, when it is registered and asked for.
		if (info.LoginDeviceType != 0 || device != null && mP2PServers.contains(device.server) && Arrays.asList(info.p2pServer).contains(device.server))
		{
			handle.handle = INetSDK.Login(address, info.user, info.passWord);
		}
		if (handle.handle == 0)
		{
			handle.errorCode = 1;
			return handle;
		}
		if (info.LoginDeviceType == 0)
		{
			device.server.getChars(0, device.server.length(), devSerial, 0);
		}
		handle.deviceId = Integer.valueOf(info.deviceID);
		handle.channelNumber = device.channels;
		LoginManager.instance().addLogin(handle);
		return handle;
	}

	public void updatePreLoginDevice(DeviceLoginInfo info)
	{
		mPreLoginDevices.put(info.deviceID, info);
	}
}
