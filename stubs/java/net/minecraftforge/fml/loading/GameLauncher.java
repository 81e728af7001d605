// Stand-in for the game and its Forge launcher: starts Mixin, loads the mod as Forge would, then hands the game's
// keyboard handler the key events of standard input. Usage: GameLauncher current|legacy|fabric <mod class>
package net.minecraftforge.fml.loading;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Scanner;
import java.util.jar.Manifest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.fml.common.Mod;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.service.MixinService;

public class GameLauncher {
    public static void main(String[] args) throws Exception {
        String game = args[0];
        GameClassLoader loader = new GameClassLoader(game.equals("legacy"));
        Thread.currentThread().setContextClassLoader(loader);

        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        for (URL url : Collections.list(loader.getResources("META-INF/MANIFEST.MF"))) {
            try (InputStream in = url.openStream()) {
                String configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
                for (String config : configs == null ? new String[0] : configs.split(",")) {
                    Mixins.addConfiguration(config.trim());
                }
            }
        }
        ((GameMixinService) MixinService.getService()).phaseConsumer.accept(MixinEnvironment.Phase.DEFAULT);

        Class<?> modClass = Class.forName(args[1], true, loader);
        Matcher modId;
        try (InputStream in = loader.getResourceAsStream("META-INF/mods.toml")) {
            modId = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        Mod mod = modClass.getAnnotation(Mod.class);
        if (!modId.find() || mod == null || !mod.value().equals(modId.group(1))) {
            throw new IllegalStateException(args[1] + " is not the mod of META-INF/mods.toml");
        }
        modClass.getConstructor().newInstance();
        System.out.println("loaded mod " + mod.value());

        boolean fabric = game.equals("fabric");
        Class<?> handlerClass = Class.forName(fabric ? "net.minecraft.class_309" : "net.minecraft.client.KeyboardHandler", true, loader);
        Object handler = handlerClass.getConstructor().newInstance();
        Scanner keys = new Scanner(System.in);
        while (keys.hasNextInt()) {
            int key = keys.nextInt(), scancode = keys.nextInt(), action = keys.nextInt(), modifiers = keys.nextInt();
            if (game.equals("current")) {
                Class<?> eventClass = Class.forName("net.minecraft.client.input.KeyEvent", true, loader);
                Object event = eventClass.getConstructor(int.class, int.class, int.class).newInstance(key, scancode, modifiers);
                // The window handle is a fixed 1, where the game passes its own window's handle.
                handlerClass.getMethod("keyPress", long.class, int.class, eventClass).invoke(handler, 1L, action, event);
            } else {
                handlerClass.getMethod(fabric ? "onKey" : "keyPress", long.class, int.class, int.class, int.class, int.class)
                        .invoke(handler, 1L, key, scancode, action, modifiers);
            }
        }
    }
}
