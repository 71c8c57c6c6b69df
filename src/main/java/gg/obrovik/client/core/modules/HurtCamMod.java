/*
 * Keeps the hurt-camera enabled flag and an intensity value in their own JSON file, which Gson
 * writes from and reads into the instance fields directly.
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

public class HurtCamMod implements ILeafMod {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Gson skips static fields, so only enabled and intensity end up in the file.
     */
    private static final File FILE = new File(CrosshairLeafDataDir.get(), "hurtcam_settings.json");

    private boolean enabled = true;
    public  float   intensity = 1.0f;


    @Override public String   getName()           { return "HurtCam"; }
    @Override public boolean  isEnabled()          { return enabled; }
    @Override public void     setEnabled(boolean v){ enabled = v; }
    @Override public void     save() {
        try {
            // Creates the data directory first, since FileWriter cannot create a file in a missing
            // folder.
            FILE.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(FILE)) { GSON.toJson(this, w); }
        } catch (IOException e) { e.printStackTrace(); }
    }

    public static HurtCamMod load() {
        if (FILE.exists()) {
            try (FileReader r = new FileReader(FILE)) {
                HurtCamMod cfg = GSON.fromJson(r, HurtCamMod.class);
                // A parsed file keeps its intensity, but enabled is always set back to true; an
                // empty file parses to null and falls through to a fresh instance.
                if (cfg != null) { cfg.enabled = true; return cfg; }
            } catch (IOException | JsonParseException e) { e.printStackTrace(); }
        }
        return new HurtCamMod();
    }
}
