// Stand-in of the Bukkit API: marks a class that receives events.
package org.bukkit.event;

public interface Listener {
}
