// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.util;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Vector3i {
    private final int x;
    private final int y;
    private final int z;

    public Vector3d toVector3d() {
        return new Vector3d(x, y, z);
    }
}
