/*
 * Broadcasts a chat line to the whole server when a player enters or leaves a bed, provided the
 * matching static flag on SleepAnnounce is on. Both handlers fill {Player} into the configured
 * message and prefix the result with the configured colour.
 */
package com.dalritra.SleepAnnounce;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.event.player.PlayerListener;

public class SleepPlayerListener extends PlayerListener {
    private final SleepAnnounce plugin;
    
    public SleepPlayerListener(SleepAnnounce instance) {
        plugin = instance;
    }
    
    @Override
    public void onPlayerBedEnter(PlayerBedEnterEvent event) {
        if(SleepAnnounce.announceSleep) {
            Player player = event.getPlayer();
            String plrName = player.getName();
            String plrDispName = player.getDisplayName();
            String msg = "";
              
            // With DispNameChanger present, the display name is used so that renamed players
            // appear under their changed names; otherwise the login name is used. The message
            // template must already have been loaded, because replace is called on it directly.
            if(plugin.dncDetected) {
                 msg = plugin.announceSleepMessage.replace("{Player}", plrDispName);
            } else {
                 msg = plugin.announceSleepMessage.replace("{Player}", plrName);
            }

            player.getServer().broadcastMessage(plugin.announceSleepColor + msg);
        }
    }
    
    @Override
    public void onPlayerBedLeave(PlayerBedLeaveEvent event) {
        if(SleepAnnounce.announceAwake) {
        Player player = event.getPlayer();
        String plrName = player.getName();
        String plrDispName = player.getDisplayName();
        String msg = "";
          
        if(plugin.dncDetected) {
             msg = plugin.announceAwakeMessage.replace("{Player}", plrDispName);
        } else {
             msg = plugin.announceAwakeMessage.replace("{Player}", plrName);
        }
        
        player.getServer().broadcastMessage(plugin.announceAwakeColor + msg);
        }
    }

    
}
