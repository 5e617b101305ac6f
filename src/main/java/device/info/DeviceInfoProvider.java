/*
 * Supplies Android ID and subscriber ID strings plus a background-running flag.
 */
package device.info;

public interface DeviceInfoProvider {

	String getAndroidId();
	
	String getSubscriberId();

	boolean isBackgroundRunning();

}
