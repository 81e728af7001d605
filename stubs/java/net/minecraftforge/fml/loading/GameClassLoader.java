// Stand-in for the game's class loader: it passes the game's and the mod's classes through Mixin's transformer.
// The legacy game has its own KeyboardHandler, under legacy/, and no KeyEvent.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class GameClassLoader extends ClassLoader {
    private final boolean legacy;
    IMixinTransformer transformer;

    GameClassLoader(boolean legacy) {
        super(GameClassLoader.class.getClassLoader());
        this.legacy = legacy;
    }

    byte[] classBytes(String name) throws ClassNotFoundException {
        String path = name.replace('.', '/') + ".class";
        URL url = legacy ? getParent().getResource("legacy/" + path) : null;
        if (url == null) {
            url = getParent().getResource(path);
        }
        if (url == null || legacy && name.equals("net.minecraft.client.input.KeyEvent")) {
            throw new ClassNotFoundException(name);
        }
        try (InputStream in = url.openStream()) {
            return in.readAllBytes();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        if (!name.startsWith("net.minecraft.") && !name.startsWith("com.alvaria.")) {
            return super.loadClass(name, resolve);
        }
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded == null) {
                byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                loaded = defineClass(name, bytes, 0, bytes.length);
            }
            return loaded;
        }
    }
}
