/* Part of the game host (stands in for Minecraft's launcher with Fabric Loader): bootstraps Mixin, applies the mod's mixin configs and starts host.game.GameHost in the transforming class loader. */
package host.boot;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class Launcher {
    private Launcher() {}

    public static void main(String[] args) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String p : System.getProperty("java.class.path").split(File.pathSeparator)) urls.add(new File(p).toURI().toURL());
        GameClassLoader loader = new GameClassLoader(urls.toArray(URL[]::new), Launcher.class.getClassLoader());
        HostMixinService.loader = loader;
        Thread.currentThread().setContextClassLoader(loader);

        MixinBootstrap.init();
        try (InputStream in = loader.getResourceAsStream("fabric.mod.json")) {
            JsonObject mod = JsonParser.parseString(new String(in.readAllBytes())).getAsJsonObject();
            // Only plain string entries are read here. Fabric Loader also accepts objects in this
            // array that name a config and the environment it applies to, and getAsString throws
            // on those.
            for (JsonElement cfg : mod.getAsJsonArray("mixins")) Mixins.addConfiguration(cfg.getAsString());
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        loader.transformer = HostMixinService.transformerFactory.createTransformer();

        Class<?> host = Class.forName("host.game.GameHost", true, loader);
        host.getMethod("main", String[].class).invoke(null, (Object) args);
    }
}
