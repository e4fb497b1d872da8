package com.mm.buss.login;

/** Hears the logins that LoginModule passes on. */
public interface ILoginStateChangeListener
{
	/**
	 * The test hears the device id as the decimal text of its table id.
	 */
	void onBeforeLogout(String deviceId);

	void onDisconnect(String deviceId, int errorCode, String ip);
}
