package stone.utils;

/**
 * Information about the device the app runs on.
 */
public class UserDeviceInfo {
}
