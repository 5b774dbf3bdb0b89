/*
 * Lists who is asleep, for the sleeping command. onCommand applies a coarse access check.
 * displayList then picks the players (the sender's world, all online players, or a named world)
 * and splits their names into sleeping and awake strings. It formats them in one of three layouts
 * chosen by settings loaded in SleepAnnounce. Those settings are copied into fields at the start
 * of every call, so each call uses whatever loadSettings last stored.
 */
package com.dalritra.SleepAnnounce;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SleepingPluginCommand implements CommandExecutor {  
    private final SleepAnnounce plugin;
    private ChatColor awakeClr;
    private ChatColor sleepClr;
    private String awakeStr;
    private String sleepStr;
    private String lstMsg;
    
    List<String> wrldNames;
    
    public SleepingPluginCommand(SleepAnnounce plugin) {
        this.plugin = plugin;
    }
    
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        
        if (sender instanceof Player) {
            // Holding any one of the three list nodes gets a player past this check; displayList
            // then checks the node for the form actually used: no argument, "all", or a world
            // name.
            if(plugin.pbDetected == true) {
                if(sender.hasPermission("sleepannounce.list.default") || sender.hasPermission("sleepannounce.list.all") || sender.hasPermission("sleepannounce.list.world")) {
                    displayList(sender, args);
                } else {
                    sender.sendMessage(ChatColor.RED + "You do not have permission to use that command.");
                }
            } else {
                if(plugin.opOnly == true) {
                    if(sender.isOp()) {
                        displayList(sender, args);
                    } else {
                        sender.sendMessage(ChatColor.RED + "You are not an op and cannot use this command.");
                    }
                } else {
                    displayList(sender, args);
                }
            }         
        } else {
            displayList(sender, args);
        }
        return true;
    }
    
    private void displayList(CommandSender sender, String[] args) {
        awakeClr = plugin.awakeColor;
        sleepClr = plugin.sleepColor;
        awakeStr = plugin.awakeStr;
        sleepStr = plugin.sleepStr;
        lstMsg = plugin.listMessage;
        
        String plrsSleeping = "";
        String plrsAwake = "";
        String msg = "";
        int sleepCtr = 0;
        Player[] players = null;
        List<Player> plrs = null;
        List<World> worlds = null;
        Player plr = null;
        boolean senderIsPlr = false;
        boolean worldExists = false;
        
        if (sender instanceof Player) {
            senderIsPlr = true;
            plr = (Player)sender;
        }
        
 
            // With no arguments, a player sees their own world, while the console, which has no
            // world, sees every online player.
            if(args.length == 0) {
                boolean hasPerm = true;
                
                if (senderIsPlr) {
                  if(plugin.pbDetected == true) {
                        if(!plr.hasPermission("sleepannounce.list.default")) {
                            hasPerm = false;
                        }
                    }
                    if(hasPerm) {
                        plrs = plr.getWorld().getPlayers();
                    }
                } else {
                    players = sender.getServer().getOnlinePlayers();
                }
            } else if(args.length == 1) {
                worlds = sender.getServer().getWorlds();
                boolean hasPerm = true;

                if(args[0].equals("all")){  
                    //get all players server regardless of world          
                    if (senderIsPlr) {
                         if(plugin.pbDetected == true) {
                             if(!plr.hasPermission("sleepannounce.list.all")) {
                                 hasPerm = false;
                             }
                         }
                    }
                    if(hasPerm) {
                        players = sender.getServer().getOnlinePlayers();
                    }
                } else {
                    //get all players in the world named by the argument
                    String wrldName = "";
                    
                    if (senderIsPlr) {
                        if(plugin.pbDetected == true) {
                            if(!plr.hasPermission("sleepannounce.list.world")) {
                                hasPerm = false;
                            }
                        }
                    }
                    if(hasPerm) {
                        // World names are compared case-sensitively with equals; a match fetches
                        // that world's player list.
                        for(World wrld : worlds) {
                            wrldName = wrld.getName();
                            if(wrldName.equals(args[0])) {
                                worldExists = true;
                                plrs = sender.getServer().getWorld(args[0]).getPlayers();
                            }
                        }
                    }
                }
            }
            
            // The world's player list is copied into the same array form that getOnlinePlayers
            // returns, so one loop handles every case.
            if(plrs != null) {
                //put the list into the array
                players = new Player[plrs.size()];     
                int ctr = 0;
                for(Player plyr : plrs) {
                    players[ctr] = plyr;
                    ctr++;
                }
            }
            
            if(players != null) {
                // plrCtr counts everyone selected, awake or asleep, and fills {NUMPLAYERS}.
                int plrCtr = players.length;
                for (int i=0;i<players.length;i++) {
                    String plrName = "";
                    if(plugin.dncDetected) {
                        plrName = players[i].getDisplayName();
                    } else {
                        plrName = players[i].getName();
                    }
                    
                    if (players[i].isSleeping()) {
                        plrsSleeping = plrsSleeping + plrName + ", ";
                        sleepCtr++;
                    } else if (players[i].isSleeping() == false && lstMsg.isEmpty()) {
                        plrsAwake = plrsAwake + plrName + ", ";
                    }
                }

                // Drops the trailing ", " left by the loop; for example, "Alex, Sam, " becomes
                // "Alex, Sam".
                if(!plrsSleeping.isEmpty()) { 
                    int len = plrsSleeping.length();
                    plrsSleeping = plrsSleeping.substring(0, len - 2);
                }

                if(!plrsAwake.isEmpty()) { 
                    int len = plrsAwake.length();
                    plrsAwake = plrsAwake.substring(0, len - 2);
                }
                
                // Example with the default message, 5 players and Alex and Sam asleep: "There are
                // currently 2/5 players asleep: " and " Alex, Sam" arrive as two lines in the
                // sleeping colour.
                if(!lstMsg.isEmpty()) {
                    if (plrsSleeping.equals("")) {
                        sender.sendMessage("There are no players sleeping.");
                    } else {
                        msg = lstMsg;
                        String newLine = ";";
                        msg = msg.replace("{NUMSLEEPING}", Integer.toString(sleepCtr));
                        msg = msg.replace("{NUMPLAYERS}", Integer.toString(plrCtr));
                        msg = msg.replace("{SLEEPINGPLAYERLIST}", plrsSleeping);
                        String[] msgs = msg.split(newLine);
                        
                        for(int i=0;i<msgs.length;i++) {
                            sender.sendMessage(sleepClr + msgs[i]);
                        }
                    }
                } else {
                    if(awakeStr.equals("")) {
                        // Without prefixes, the names share one line with the awake names first;
                        // the ", " joiner appears only when both groups are non-empty, giving for
                        // example "Bo, Alex".
                        msg = awakeClr + plrsAwake + (plrsAwake.isEmpty() || plrsSleeping.isEmpty() ? "" : ", ") + sleepClr + plrsSleeping;
                    } else {
                        String str = "";
                        // Console senders get a leading line break before the two prefixed lines.
                        if(!senderIsPlr) {
                            str = "\n";
                        }
                        msg = str + awakeClr + awakeStr + " " + plrsAwake + "\n" + sleepClr + sleepStr + " " + plrsSleeping;
                    }
                    sender.sendMessage(msg);
                }
            } else {
                // players stays null when the named world was not found, when more than one
                // argument was given, and when a permission check in displayList failed; each of
                // these cases prints this message.
                if(worldExists == false) {
                    sender.sendMessage("Non-existent world specified.");
                }
            }
    }
}
