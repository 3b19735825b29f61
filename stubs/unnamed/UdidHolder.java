// Stand-in for the ad SDK's holder of the device's ad id (udid) for this process.
package unnamed;

public final class UdidHolder {
    public static UdidHolder instance;

    public String udid;
}
