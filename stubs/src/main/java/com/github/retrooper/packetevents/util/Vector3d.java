// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Vector3d {
    private final double x;
    private final double y;
    private final double z;
}
