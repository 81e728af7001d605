/*
 * Decides for each mixin whether Mixin applies it. Mixins whose names end in either keyboard
 * suffix are applied only when the game has the newer KeyEvent input type. The presence check runs
 * once, tries each candidate type through up to three class lookups, and caches the result in a
 * static field. The other hooks are no-ops or return null or an empty list.
 */
package com.alvaria;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.mixin.extensibility.IMixinConfigPlugin;
import org.spongepowered.asm.mixin.extensibility.IMixinInfo;
import org.spongepowered.asm.service.IClassProvider;
import org.spongepowered.asm.service.MixinService;

public class AlvariaMixinPlugin implements IMixinConfigPlugin {
    /**
     * Finding any one of these names counts as the new input types being present.
     */
    private static final String[] NEW_INPUT_TYPES = {
            "net.minecraft.client.input.KeyEvent"
    };
    private static final String NEW_KEY_MIXIN_SUFFIX = "KeyboardNewMixin";
    private static final String KEY_EVENT_HANDLER_MIXIN_SUFFIX = "KeyboardHandlerMixin";

    /**
     * Stays null until the first gated mixin is checked, then holds the answer for the rest of the
     * run so the lookups happen only once.
     */
    private static Boolean newInputTypePresent;

    @Override
    public void onLoad(String mixinPackage) {
    }

    @Override
    public String getRefMapperConfig() {
        return null;
    }

    @Override
    public boolean shouldApplyMixin(String targetClassName, String mixinClassName) {
        // The KeyEvent-based mixins only apply when the game has the new input types
        if (mixinClassName != null && (mixinClassName.endsWith(NEW_KEY_MIXIN_SUFFIX)
                || mixinClassName.endsWith(KEY_EVENT_HANDLER_MIXIN_SUFFIX))) {
            return isNewInputTypePresent();
        }
        // Every other mixin is applied unconditionally, including KeyboardOldMixin, whose name
        // matches neither suffix.
        return true;
    }

    @Override
    public void acceptTargets(Set<String> myTargets, Set<String> otherTargets) {
    }

    @Override
    public List<String> getMixins() {
        // An empty list adds no mixins beyond those the config already lists.
        return Collections.emptyList();
    }

    @Override
    public void preApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    @Override
    public void postApply(String targetClassName, ClassNode targetClass, String mixinClassName, IMixinInfo mixinInfo) {
    }

    private static boolean isNewInputTypePresent() {
        if (newInputTypePresent == null) {
            boolean present = false;
            for (String type : NEW_INPUT_TYPES) {
                if (typeExists(type)) {
                    present = true;
                    break;
                }
            }
            // A miss is cached as false too, so an absent type is not searched for again.
            newInputTypePresent = present;
        }
        return newInputTypePresent;
    }

    // Looks the class up without loading it: Mixin's class provider first, then this class loader, then the context loader
    private static boolean typeExists(String className) {
        try {
            IClassProvider classProvider = MixinService.getService().getClassProvider();
            if (classProvider != null && classProvider.findClass(className, false) != null) {
                return true;
            }
        } catch (Throwable ignored) {
        }
        try {
            Class.forName(className, false, AlvariaMixinPlugin.class.getClassLoader());
            return true;
        } catch (Throwable ignored) {
        }
        try {
            ClassLoader contextClassLoader = Thread.currentThread().getContextClassLoader();
            // With no context loader there is nowhere left to look, so the type counts as absent.
            if (contextClassLoader == null) {
                return false;
            }
            Class.forName(className, false, contextClassLoader);
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
}
