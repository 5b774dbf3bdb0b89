// Stand-in of the Bukkit API: a plug-in the server has, known by its name.
package org.bukkit.plugin;

public interface Plugin {
    String getName();
}
