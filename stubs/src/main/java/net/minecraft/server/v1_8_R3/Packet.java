// Stand-in, not the real API.
package net.minecraft.server.v1_8_R3;

public interface Packet {
}
