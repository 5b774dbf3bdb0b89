// Stand-in of the Bukkit API: a plug-in's plugin.yml, read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Collections;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

public class PluginDescriptionFile {
    private final Map<String, Object> map;

    public PluginDescriptionFile(InputStream in) {
        map = new Yaml(new SafeConstructor()).load(in);
    }

    public String getName() {
        return (String) map.get("name");
    }

    public String getVersion() {
        return String.valueOf(map.get("version"));
    }

    /** The class the server creates and enables. */
    public String getMain() {
        return (String) map.get("main");
    }

    /** The declared commands by name; empty when there are none. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getCommands() {
        Object cmds = map.get("commands");
        return cmds instanceof Map ? (Map<String, Object>) cmds : Collections.<String, Object>emptyMap();
    }
}
