/*
 * Receives a device id; DeviceInfo.fetchDeviceId calls it at once with the stored id.
 */
package device;

public interface DeviceIdCallback {
    void onDeviceId(String deviceId);
}
