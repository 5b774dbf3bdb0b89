/*
 * Handles the announce command, which switches bed-enter ("sleep") or bed-leave ("awake")
 * broadcasts on or off. onCommand checks the argument count and the sender's rights.
 * changeAnnouncementStatus then reloads the plugin configuration, inverts the stored flag and
 * saves it. It also copies the new value into the static flags that SleepPlayerListener reads, so
 * the change applies at once and is read back by loadSettings on the next start.
 */
package com.dalritra.SleepAnnounce;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class AnnounceCommand implements CommandExecutor {  
    private final SleepAnnounce plugin;
     
    public AnnounceCommand(SleepAnnounce plugin) {
        this.plugin = plugin;
    }
    
    
    /**
     * Exactly one argument is required. With PermissionsBukkit present, the permission node named
     * after the argument decides, and any argument other than sleep or awake gets the
     * permission-denied reply. Without it, the op-only setting decides. Non-player senders such as
     * the console skip every check.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        String argSleep = "sleep";
        String argAwake = "awake";
 
            if (args.length == 1) {            
               if (sender instanceof Player) {
                   if(plugin.pbDetected == true) {
                        if(args[0].equals(argSleep) && sender.hasPermission("sleepannounce.announce." + argSleep)) {
                            changeAnnouncementStatus(sender, args[0]);
                        } else if(args[0].equals(argAwake) && sender.hasPermission("sleepannounce.announce." + argAwake)) {
                            changeAnnouncementStatus(sender, args[0]);
                        } else {
                            sender.sendMessage(ChatColor.RED + "You do not have permission to use that command.");
                        }
                   } else {
                       if(plugin.opOnly == true) {
                           if(sender.isOp()) {
                               changeAnnouncementStatus(sender, args[0]);
                           } else {
                               sender.sendMessage(ChatColor.RED + "You are not an op and cannot use this command.");
                           }
                       } else {
                           changeAnnouncementStatus(sender, args[0]);
                       }
                   }         
               } else {
                   changeAnnouncementStatus(sender, args[0]);
               }
           } else {
               sender.sendMessage("Correct format: /announce <sleep|awake>.");
           }        
        return true;
    }
    
    private void changeAnnouncementStatus(CommandSender sender, String arg) {
        ChatColor clr = ChatColor.RED;
        boolean on = false;
        String status = "off";
        
        // The argument is validated here because the op-only and console paths in onCommand pass
        // it along unchecked.
        if(!arg.equals("sleep") && !arg.equals("awake")) {
            sender.sendMessage("Correct format: /announce <sleep|awake>.");
            return;
        }
        plugin.getConfiguration().load();
        // A missing key reads as false, so the first toggle writes true. Example: sleep-broadcast
        // is true, so on is true, false is stored, the reply says "off" in red, and announceSleep
        // becomes false.
        on = plugin.getConfiguration().getBoolean("announce." + arg + "-broadcast", false);
        plugin.getConfiguration().setProperty("announce." + arg + "-broadcast", !on);
        if(on == false) {
            status = "on";
            clr = ChatColor.GREEN;
        }
        
        // Capitalises the first letter ("sleep" becomes "Sleep").
        String up = arg.substring(0,1).toUpperCase() + arg.substring(1);
        sender.sendMessage(up + " announcement turned " + clr.toString() + status);
        if(arg.equals("sleep")){
           SleepAnnounce.announceSleep = !on;
        } else {
            SleepAnnounce.announceAwake = !on;
        }
       plugin.getConfiguration().save();
    }
}
