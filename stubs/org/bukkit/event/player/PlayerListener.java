// Stand-in of the Bukkit API: receives player events; each method does nothing until overridden.
package org.bukkit.event.player;

import org.bukkit.event.Listener;

public class PlayerListener implements Listener {
    public void onPlayerBedEnter(PlayerBedEnterEvent event) {
    }

    public void onPlayerBedLeave(PlayerBedLeaveEvent event) {
    }
}
