// Stand-in for the Bukkit API, which is not served here.
package org.bukkit.entity;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

import java.util.Collection;
import java.util.UUID;

/** An online player and the permissions they were given. */
@RequiredArgsConstructor
public class Player {
    @Getter private final UUID uniqueId;
    private final Collection<String> permissions;

    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }
}
