// Stand-in for the maker's login component: the device a login is for.
package com.mm.Component.Login;

public class LoginInfo
{
	public String deviceId;
}
