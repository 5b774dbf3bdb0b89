// Stand-in of the game server, not the real host: it loads the plug-in from its plugin.yml and enables it, then
// runs console lines that join players, put them to bed and type commands, until "stop" or the end of input.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer extends Server implements CommandSender {
    private static final Pattern CMD = Pattern.compile("(?:(\\S+):\\s*)?/(\\S+)\\s*(.*)");
    private static final String USAGE = "Usage: join NAME WORLD | op NAME | perm NAME NODE | nick NAME DISPLAY"
            + " | bed NAME | wake NAME | NAME: /COMMAND ARGS | /COMMAND ARGS | stop";
    private final JavaPlugin plugin;

    /**
     * Creates the class that plugin.yml names, sets it up with its data folder plugins/NAME/ under the folder,
     * and enables it. The others are the names of plug-ins the server also has, which do nothing.
     */
    public StandInServer(File folder, PrintStream out, String... others) throws Exception {
        super(out);
        for (String name : others) {
            pm.addPlugin(() -> name);
        }
        PluginDescriptionFile desc;
        try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
            desc = new PluginDescriptionFile(in);
        }
        plugin = (JavaPlugin) Class.forName(desc.getMain()).getDeclaredConstructor().newInstance();
        plugin.initialize(this, desc, new File(folder, "plugins/" + desc.getName()));
        pm.addPlugin(plugin);
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        StandInServer srv = new StandInServer(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8), args);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            srv.handle(line);
        }
        srv.stop();
    }

    public void stop() {
        plugin.onDisable();
    }

    /** Runs one console line; an unknown one gets the usage. */
    public void handle(String line) {
        String[] w = line.trim().split("\\s+");
        Matcher m = CMD.matcher(line.trim());
        Player p = w.length > 1 ? players.get(w[1]) : null;
        if (m.matches()) {
            CommandSender who = m.group(1) == null ? this : players.get(m.group(1));
            PluginCommand cmd = plugin.getCommand(m.group(2));
            if (who != null && cmd != null) {
                String[] args = m.group(3).isEmpty() ? new String[0] : m.group(3).split("\\s+");
                cmd.execute(who, m.group(2), args);
                return;
            }
        } else if (w[0].equals("join") && w.length == 3) {
            World world = worlds.computeIfAbsent(w[2], name -> new World(this, name));
            players.put(w[1], new Player(this, w[1], world));
            return;
        } else if (p != null) {
            switch (w[0] + w.length) {
                case "op2":
                    p.setOp(true);
                    return;
                case "perm3":
                    p.addPermission(w[2]);
                    return;
                case "nick3":
                    p.setDisplayName(w[2]);
                    return;
                case "bed2":
                    pm.callEvent(new PlayerBedEnterEvent(p));
                    p.setSleeping(true);
                    return;
                case "wake2":
                    p.setSleeping(false);
                    pm.callEvent(new PlayerBedLeaveEvent(p));
                    return;
                default:
                    break;
            }
        }
        print(USAGE);
    }

    /** The console: it prints what it is sent, as it is. */
    @Override
    public void sendMessage(String msg) {
        print(msg);
    }

    @Override
    public boolean hasPermission(String node) {
        return true;
    }

    @Override
    public boolean isOp() {
        return true;
    }

    @Override
    public Server getServer() {
        return this;
    }
}
