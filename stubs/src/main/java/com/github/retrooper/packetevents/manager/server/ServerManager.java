// Stand-in for PacketEvents, which is not served here.
package com.github.retrooper.packetevents.manager.server;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

/** The server that PacketEvents runs on. */
@Getter
@RequiredArgsConstructor
public class ServerManager {
    private final ServerVersion version;
}
