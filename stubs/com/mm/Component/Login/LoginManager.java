// Stand-in for the maker's login component: keeps the logins and logs them out through the device SDK.
package com.mm.Component.Login;

import com.company.NetSDK.INetSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginManager
{
	private static LoginManager mManager;
	private final List<ILoginListener> mListeners = new ArrayList<ILoginListener>();
	private final Map<String, LoginHandle> mLogins = new HashMap<String, LoginHandle>();

	public static LoginManager instance()
	{
		if (mManager == null)
		{
			mManager = new LoginManager();
		}
		return mManager;
	}

	public void attachListener(ILoginListener listener)
	{
		mListeners.add(listener);
	}

	public void addLogin(LoginHandle handle)
	{
		mLogins.put(String.valueOf(handle.deviceId), handle);
	}

	public void logout(String deviceId)
	{
		LoginHandle handle = mLogins.remove(deviceId);
		if (handle == null)
		{
			return;
		}
		for (ILoginListener listener : mListeners)
		{
			listener.onBeforeLogout(deviceId);
		}
		INetSDK.Logout(handle.handle);
	}

	public void logoutAllDevice()
	{
		for (String deviceId : new ArrayList<String>(mLogins.keySet()))
		{
			logout(deviceId);
		}
	}
}
