// Stand-in for the maker's login component: the result of a login.
package com.mm.Component.Login;

public class LoginHandle
{
	public long handle;
	public int deviceId;
	public int channelNumber;
	public int dvrType;
	public int errorCode;
}
