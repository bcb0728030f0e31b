// Stand-in for the Bukkit API, which is not served here.
package org.bukkit.plugin.java;

import org.bukkit.plugin.Plugin;

import java.util.logging.Logger;

/** A plugin's main class, which the server creates and enables. */
public abstract class JavaPlugin implements Plugin {
    @Override
    public Logger getLogger() {
        return Logger.getLogger(getClass().getName());
    }

    @Override
    public void onEnable() {
    }
}
