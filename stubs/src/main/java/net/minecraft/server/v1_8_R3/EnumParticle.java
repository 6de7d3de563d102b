// Stand-in, not the real API.
package net.minecraft.server.v1_8_R3;

public enum EnumParticle {
	FIREWORKS_SPARK
}
