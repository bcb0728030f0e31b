// Stand-in for the Bukkit API, which is not served here.
package org.bukkit.plugin;

import java.util.logging.Logger;

/**
 * Bukkit's Plugin declares many more methods; this stub has only these two.
 */
public interface Plugin {
    Logger getLogger();

    void onEnable();
}
