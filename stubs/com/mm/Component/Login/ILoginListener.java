// Stand-in for the maker's login component: its listener.
package com.mm.Component.Login;

public interface ILoginListener
{
	void onBeforeLogout(String deviceId);

	boolean onDeviceRealLogin(LoginInfo info, LoginHandle handle, String areaSerial);

	void onDisConnect(String deviceId, int errorCode, String ip);
}
