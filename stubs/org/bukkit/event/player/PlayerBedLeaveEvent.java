// Stand-in of the Bukkit API: a player gets out of a bed.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBedLeaveEvent extends PlayerEvent {
    public PlayerBedLeaveEvent(Player player) {
        super(Type.PLAYER_BED_LEAVE, player);
    }
}
