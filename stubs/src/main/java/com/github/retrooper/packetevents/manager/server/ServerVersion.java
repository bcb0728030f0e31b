// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.manager.server;

/** Server versions, in release order. */
public enum ServerVersion {
    V_1_16_5, V_1_17, V_1_19, V_1_19_1, V_1_19_3, V_1_20_2, V_1_20_5, V_1_21, V_1_21_2, V_1_21_5, V_1_21_6;

    public boolean isOlderThan(ServerVersion other) {
        return ordinal() < other.ordinal();
    }

    public boolean isNewerThanOrEquals(ServerVersion other) {
        return ordinal() >= other.ordinal();
    }
}
