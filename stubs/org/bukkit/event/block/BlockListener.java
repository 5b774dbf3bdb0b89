// Stand-in of the Bukkit API: receives block events; this stand-in delivers none.
package org.bukkit.event.block;

import org.bukkit.event.Listener;

public class BlockListener implements Listener {
}
