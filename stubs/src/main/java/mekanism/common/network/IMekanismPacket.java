// Stand-in for Mekanism's IMekanismPacket: a packet that knows how to handle itself.
package mekanism.common.network;

public interface IMekanismPacket {
    /** Runs the packet's effect on the receiving side. */
    void handle();
}
