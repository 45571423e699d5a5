// Stand-in for Mekanism's PacketUtils: with no network here, a packet for the server is handled at once.
package mekanism.common.network;

public final class PacketUtils {
    private PacketUtils() {
    }

    public static void sendToServer(IMekanismPacket packet) {
        packet.handle();
    }
}
