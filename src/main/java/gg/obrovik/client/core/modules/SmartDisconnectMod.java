/*
 * Holds the title and message text for a disconnect confirmation, a flag for showing the server
 * name, and an enabled flag. These are saved as pretty-printed JSON in their own file in the data
 * directory. load() returns the deserialized object as it is, stored enabled flag included. A
 * missing, unreadable or malformed file gives the defaults instead.
 */
package gg.obrovik.client.core.modules;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import gg.obrovik.client.title.util.CrosshairLeafDataDir;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class SmartDisconnectMod implements ILeafMod {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File FILE = new File(
            CrosshairLeafDataDir.get(),
            "smart_disconnect_settings.json"
    );

    private boolean enabled = false;

    /**
     * Callers read and write these public fields directly. Gson serializes them together with the
     * private enabled flag.
     */
    public String confirmTitle = "Disconnect?";
    public String confirmMessage = "Are you sure you want to disconnect?";
    public boolean showServerName = true;

    @Override
    public String getName() {
        return "SmartDisconnect";
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void save() {
        try {
            // The directory is created before writing so that FileWriter does not fail. An
            // IOException is printed and then swallowed.
            FILE.getParentFile().mkdirs();
            try (FileWriter writer = new FileWriter(FILE)) {
                GSON.toJson(this, writer);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static SmartDisconnectMod load() {
        if (FILE.exists()) {
            try (FileReader reader = new FileReader(FILE)) {
                // Because the class has a no-arg constructor, Gson keeps the initializer defaults
                // for any key the file lacks. An empty file parses to null and falls through to a
                // new instance.
                SmartDisconnectMod loaded = GSON.fromJson(reader, SmartDisconnectMod.class);
                if (loaded != null) {
                    return loaded;
                }
            } catch (IOException | JsonParseException e) {
                e.printStackTrace();
            }
        }
        return new SmartDisconnectMod();
    }
}
