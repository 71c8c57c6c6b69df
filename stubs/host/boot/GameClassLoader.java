/* Part of the game host: a child-first class loader that passes every game and mod class through the Mixin transformer. */
package host.boot;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/**
 * Defines classes under the listed prefixes itself, from class-file bytes read as resources and
 * passed through the Mixin transformer when one is set; other names use normal parent delegation.
 */
public class GameClassLoader extends URLClassLoader {
    private static final String[] GAME = {"net.minecraft.", "com.mojang.", "net.fabricmc.", "org.lwjgl.", "gg.obrovik.", "net.veltevan.", "net.obrovik.", "host.game."};
    IMixinTransformer transformer;

    static { registerAsParallelCapable(); }

    public GameClassLoader(URL[] urls, ClassLoader parent) { super(urls, parent); }

    static boolean isGame(String name) {
        for (String p : GAME) if (name.startsWith(p)) return true;
        return false;
    }

    byte[] readClassBytes(String name) throws IOException {
        try (InputStream in = getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!isGame(name)) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                byte[] bytes;
                try {
                    bytes = readClassBytes(name);
                } catch (IOException e) {
                    throw new ClassNotFoundException(name, e);
                }
                if (transformer != null) bytes = transformer.transformClassBytes(name, name, bytes);
                if (bytes == null) throw new ClassNotFoundException(name);
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }
}
