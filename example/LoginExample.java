/*
 * Runs one pass of the account login flow against simulated devices. It fetches the account's
 * device list, stores each listed device to get an id, and logs it in under that id. It then
 * prints the row and channels that the login leaves behind. The tables start empty, so Recorder
 * becomes device 1 and Door device 2, and the disconnect and logout calls at the end rely on those
 * ids. The listener is attached first so it hears those last calls.
 */
import com.company.NetSDK.INetSDK;
import com.company.NetSDK.SimDevice;
import com.mm.Api.LoginParam;
import com.mm.Component.Login.LoginHandle;
import com.mm.Component.Login.LoginInfo;
import com.mm.Component.NameSolution.INameSolution;
import com.mm.buss.login.ILoginStateChangeListener;
import com.mm.buss.login.LoginModule;
import com.mm.db.Channel;
import com.mm.db.ChannelManager;
import com.mm.db.Device;
import com.mm.db.DeviceManager;

import java.util.ArrayList;
import java.util.List;

/** Does the app's part: lists an account's devices, stores and logs them in, then logs them out. */
public class LoginExample
{
	public static void main(String[] args)
	{
		INetSDK.DEVICES.put("NVR-SERIAL-1", new SimDevice("admin", "admin123", "www.server-home.example", 4, "NVR", "2.800.0", 12, true));
		INetSDK.DEVICES.put("VTO-SERIAL-1", new SimDevice("admin", "admin123", "www.server-abroad.example", 1, "VTO2000A", "2.800.0", 31, false));
		// The account sits under the abroad relay domain, which the tests show is the one looked
		// up for domain type 0. Each list line names a serial put into DEVICES just above.
		INameSolution.instance().mAccounts.put("demo@www.relay-abroad.example", new String[] {"secret",
			"Recorder,NVR-SERIAL-1,37777,admin,admin123\nDoor,VTO-SERIAL-1,37777,admin,admin123"});

		LoginModule module = LoginModule.instance();
		module.attachLoginStateChangeListener(new ILoginStateChangeListener()
		{
			public void onBeforeLogout(String deviceId)
			{
				System.out.println("before logout: device " + deviceId);
			}

			public void onDisconnect(String deviceId, int errorCode, String ip)
			{
				System.out.println("disconnected: device " + deviceId + " at " + ip + ", error " + errorCode);
			}
		});

		List<Device> devices = new ArrayList<Device>();
		// The tests expect -1 for a password that does not match the account's.
		System.out.println("device list, wrong password: " + module.getDeviceListByAccount("demo", "wrong", 0, devices));
		System.out.println("device list: " + module.getDeviceListByAccount("demo", "secret", 0, devices) + ", " + devices.size() + " devices");

		for (Device device : devices)
		{
			int id = DeviceManager.instance().addDevice(device);
			LoginHandle handle = module.getLoginHandle(device);
			LoginInfo info = new LoginInfo();
			// Passing the stored id lets the login write its results onto this very row.
			info.deviceId = String.valueOf(id);
			boolean loggedIn = module.onDeviceRealLogin(info, handle, "");
			Device stored = DeviceManager.instance().getDeviceByID(id);
			System.out.println(stored.getDeviceName() + " (id " + id + "): logged in " + loggedIn + ", type " + stored.getDeviceType()
				+ ", VTO " + stored.getIsVTO() + ", multi-view " + stored.isSupportPreview());
			for (Channel channel : ChannelManager.instance().getChannelsByDeviceID(id))
			{
				System.out.println("  channel " + channel.id + ": " + channel.name);
			}
		}
		LoginParam param = module.getLoginParam(1);
		System.out.println("login param of channel 1: device " + param.deviceID + ", " + param.deviceSequence + " via " + String.join(", ", param.p2pServer));

		module.onDisConnect("2", 1, "VTO-SERIAL-1");
		// logOutAll afterwards reaches only Door, because Recorder is no longer logged in.
		module.logOut(1);
		module.logOutAll();
	}
}
