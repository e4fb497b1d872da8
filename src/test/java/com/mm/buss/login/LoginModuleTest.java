/*
 * Checks LoginModule against the simulated device SDK and name solution. Each test registers
 * simulated devices or accounts, runs a login step, and checks the parameters, handles, rows,
 * channels or listener calls that result. All tests share the same singletons, so rows and logins
 * from one test stay for the next; the device helper gives each simulated device a fresh address
 * so they never clash.
 */
package com.mm.buss.login;

import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimDevice;
import com.mm.Api.LoginParam;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginInfo;
import com.mm.Component.NameSolution.DeviceLoginInfo;
import com.mm.Component.NameSolution.INameSolution;
import com.mm.db.Channel;
import com.mm.db.ChannelManager;
import com.mm.db.Device;
import com.mm.db.DeviceManager;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

public class LoginModuleTest
{
	private static final String HOME = "www.server-home.example";
	private static final String ABROAD = "www.server-abroad.example";
	/**
	 * Shared by all tests so each address is new, e.g. dev1.example then dev2.example.
	 */
	private static int mLastAddress;
	private final LoginModule mModule = LoginModule.instance();

	/** A stand-in device at a new address, and the stored device that reaches it. */
	private static Device device(int deviceType, String server, int channels, String devType, String version, int byDevType, boolean multiplay)
	{
		String address = "dev" + (++mLastAddress) + ".example";
		// The device accepts admin/pass, the same as the row below, so logins succeed unless a
		// test changes the row.
		INetSDK.DEVICES.put(address, new SimDevice("admin", "pass", server, channels, devType, version, byDevType, multiplay));
		Device device = new Device();
		device.setIp(address);
		device.setPort("37777");
		device.setUserName("admin");
		device.setPassWord("pass");
		device.setDeviceType(deviceType);
		DeviceManager.instance().addDevice(device);
		return device;
	}

	private LoginHandle realLogin(Device device, boolean accepted)
	{
		LoginHandle handle = mModule.getLoginHandle(device);
		LoginInfo info = new LoginInfo();
		info.deviceId = String.valueOf(device.getId());
		// The real login is reported under the row's id, so its results land on that row.
		assertEquals(accepted, mModule.onDeviceRealLogin(info, handle, ""));
		return handle;
	}

	@Test
	public void deviceListByAccount()
	{
		INameSolution.instance().mAccounts.put("list@www.relay-home.example", new String[] {"pw", "Cam,SN1,37777,admin,a\nDoor,SN2,37778,user,b"});
		INameSolution.instance().mAccounts.put("bad@www.relay-home.example", new String[] {"pw", "Cam,SN1,37777,admin"});
		List<Device> result = new ArrayList<Device>();
		// Domain type 4 finds the account under the home relay domain and tags each device with 4;
		// the "bad" account's only line has four fields, so parseListStr rejects it.
		assertEquals(0, mModule.getDeviceListByAccount("list", "pw", 4, result));
		Device door = result.get(1);
		assertEquals(Arrays.asList(2, "Door", "SN2", "37778", "user", "b", 4), Arrays.asList(result.size(), door.getDeviceName(),
			door.getIp(), door.getPort(), door.getUserName(), door.getPassWord(), door.getDeviceType()));
		// Same account and password, but domain type 0 is expected to fail, so the domain type
		// decides where the account is looked up.
		assertEquals(-1, mModule.getDeviceListByAccount("list", "pw", 0, result));
		assertEquals(-1, mModule.getDeviceListByAccount("list", "wrong", 4, result));
		assertEquals(-1, mModule.getDeviceListByAccount("bad", "pw", 4, result));
	}

	@Test
	public void loginParamAndInfo()
	{
		Device device = device(0, HOME, 1, "IPC", "V1", 12, false);
		LoginParam param = mModule.getLoginParam(device);
		DeviceLoginInfo info = mModule.getLoginInfo(device);
		// Type 0 logs in by serial: loginType 0 and the device address as the sequence, with the
		// abroad relay as domain.
		assertEquals(Arrays.asList(0, 0, device.getIp(), "www.relay-abroad.example"), Arrays.asList(param.loginType, info.LoginDeviceType, param.deviceSequence, info.domain));
		assertArrayEquals(new String[] {ABROAD, HOME}, param.p2pServer);
		assertArrayEquals(new String[] {ABROAD, HOME}, info.p2pServer);
		device.setDeviceType(4);
		info = mModule.getLoginInfo(device);
		assertArrayEquals(new String[] {HOME, ABROAD}, mModule.getLoginParam(device).p2pServer);
		assertArrayEquals(new String[] {HOME, ABROAD}, info.p2pServer);
		assertEquals("www.relay-home.example", info.domain);
		for (int type = 1; type <= 3; type++)
		{
			device.setDeviceType(type);
			param = mModule.getLoginParam(device);
			info = mModule.getLoginInfo(device);
			// Types 1 and 2 give loginType 1, type 3 gives 2, and each then uses the address as
			// the domain instead of a serial.
			int loginType = type == 3 ? 2 : 1;
			assertEquals(Arrays.asList(loginType, loginType, device.getIp(), device.getIp()), Arrays.asList(param.loginType, info.LoginDeviceType, param.domain, info.domain));
		}
		ChannelManager.instance().updateChannelNames(device.getId(), new String[] {"a", "b"});
		int channelId = ChannelManager.instance().getChannelsByDeviceID(device.getId()).get(1).id;
		// A channel id resolves to its device, here through the second of two channels.
		assertEquals(String.valueOf(device.getId()), mModule.getLoginParam(channelId).deviceID);
	}

	@Test
	public void loginHandle()
	{
		Device device = device(0, HOME, 2, "NVR", "V2", 12, false);
		assertNotEquals(0, mModule.getLoginHandle(device).handle);
		// The tests expect a successful P2P login to rewrite the row's type to 4 and keep
		// pre-login info with HOME first.
		assertEquals(4, DeviceManager.instance().getDeviceByID(device.getId()).getDeviceType());
		assertEquals(HOME, INameSolution.instance().mPreLoginDevices.get(String.valueOf(device.getId())).p2pServer[0]);

		Device wrong = device(0, HOME, 2, "NVR", "V2", 12, false);
		wrong.setPassWord("wrong");
		// A wrong password yields handle 0, leaves the type at 0 and stores no pre-login info.
		assertEquals(0, mModule.getLoginHandle(wrong).handle);
		assertEquals(0, DeviceManager.instance().getDeviceByID(wrong.getId()).getDeviceType());
		assertNull(INameSolution.instance().mPreLoginDevices.get(String.valueOf(wrong.getId())));
	}

	@Test
	public void deviceRealLogin()
	{
		Device recorder = device(4, HOME, 4, "NVR", "V2", 12, true);
		realLogin(recorder, true);
		List<Channel> channels = ChannelManager.instance().getChannelsByDeviceID(recorder.getId());
		// Four named channels, a fifth with num 4 for multi-view, and a count of 4 that leaves the
		// multi-view channel out.
		assertEquals(Arrays.asList("Channel 01", "Channel 04", 4, 4, true), Arrays.asList(channels.get(0).name, channels.get(3).name,
			channels.get(4).num, recorder.getChannelCount(), recorder.isSupportPreview()));

		Device door = device(0, ABROAD, 1, "VTO2000A", "V1", 31, false);
		// byDevType 31 is expected to come back as dvrType and to mark both the row and its
		// channel 0 as VTO.
		assertEquals(31, realLogin(door, true).dvrType);
		assertEquals(1, door.getIsVTO());
		assertEquals(1, ChannelManager.instance().getChannelsByDeviceID(door.getId()).get(0).isVTO);

		Device refused = device(0, ABROAD, 1, "NVR", "V1", 26, false);
		// Differs from the door only in devType and byDevType, yet the login is refused with this
		// error code.
		assertEquals(-2147483569, realLogin(refused, false).errorCode);
	}

	@Test
	public void filtrateDevice()
	{
		Device device = device(0, HOME, 1, "NVR", "V2.KL", 12, false);
		assertTrue(LoginModule.filtrateDevice(mModule.getLoginHandle(device), new StringBuffer()));
		// Handle 0 matches no successful login, so the check fails.
		assertFalse(LoginModule.filtrateDevice(new LoginHandle(), new StringBuffer()));
	}

	@Test
	public void listeners()
	{
		final List<String> heard = new ArrayList<String>();
		ILoginStateChangeListener listener = new ILoginStateChangeListener()
		{
			public void onBeforeLogout(String deviceId)
			{
				heard.add("logout " + deviceId);
			}

			public void onDisconnect(String deviceId, int errorCode, String ip)
			{
				heard.add("lost " + deviceId);
			}
		};
		mModule.attachLoginStateChangeListener(listener);
		Device first = device(0, HOME, 1, "NVR", "V2", 12, false);
		Device second = device(0, HOME, 1, "NVR", "V2", 12, false);
		mModule.getLoginHandle(first);
		mModule.getLoginHandle(second);
		// Disconnects reach listeners even for an id that is no device.
		mModule.onDisConnect("attached", 1, "");
		mModule.logOut(first.getId());
		assertEquals(Arrays.asList("lost attached", "logout " + first.getId()), heard);
		mModule.logOutAll();
		mModule.detachLoginStateChangeListener(listener);
		mModule.onDisConnect("detached", 1, "");
		assertTrue(heard.contains("logout " + second.getId()));
		// logOutAll skipped first, which was already logged out, so its logout is heard only once.
		assertEquals(1, heard.lastIndexOf("logout " + first.getId()));
		// A detached listener hears no more disconnects.
		assertFalse(heard.contains("lost detached"));
	}
}
