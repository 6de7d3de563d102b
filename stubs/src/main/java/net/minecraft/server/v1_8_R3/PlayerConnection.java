// Stand-in, not the real API.
package net.minecraft.server.v1_8_R3;

import java.util.*;

public class PlayerConnection {
	public final List<Packet> sent = new ArrayList<>();

	public void sendPacket(Packet packet) { sent.add(packet); }
}
