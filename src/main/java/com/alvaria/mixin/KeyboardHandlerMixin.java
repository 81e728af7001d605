/*
 * Cancels the client's key-press handler at its start for a non-release Control+B event, treating
 * that as the narrator hotkey. The key is read through a key-event accessor found once by
 * reflection and cached in static fields, falling back to the raw GLFW key code.
 */
package com.alvaria.mixin;

import java.lang.reflect.Method;

import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.KeyboardHandler")
public class KeyboardHandlerMixin {
    private static final int ALVARIA_B_GLFW = GLFW.GLFW_KEY_B;
    /**
     * Matched only against the reflected accessor's value; the raw key is checked against the GLFW
     * constant instead.
     */
    private static final int ALVARIA_B_CHAR = 98;

    private static Method alvaria$shortcutKeyGetter;
    /**
     * Set before the lookup, so a failed lookup is never retried and the getter stays null from
     * then on.
     */
    private static boolean alvaria$shortcutKeyResolved;

    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true, remap = false)
    private void alvaria$blockNarratorToggle(long window, int action, KeyEvent keyEvent,
                                                CallbackInfo ci) {
        // Press and repeat both count, and cancelling stops the rest of keyPress for this event.
        if (action != GLFW.GLFW_RELEASE && keyEvent.hasControlDownWithQuirk() && alvaria$isNarratorHotkey(keyEvent)) {
            ci.cancel();
        }
    }

    private static boolean alvaria$isNarratorHotkey(KeyEvent keyEvent) {
        Integer shortcutKey = alvaria$shortcutKey(keyEvent);
        if (shortcutKey != null) {
            return shortcutKey == ALVARIA_B_CHAR;
        }
        return keyEvent.key() == ALVARIA_B_GLFW;
    }

    // Looks up the accessor once, trying "shortcutKey" first and then "keycode".
    private static Integer alvaria$shortcutKey(KeyEvent keyEvent) {
        if (!alvaria$shortcutKeyResolved) {
            alvaria$shortcutKeyResolved = true;
            alvaria$shortcutKeyGetter = alvaria$findIntGetter("shortcutKey");
            if (alvaria$shortcutKeyGetter == null) {
                alvaria$shortcutKeyGetter = alvaria$findIntGetter("keycode");
            }
        }
        if (alvaria$shortcutKeyGetter == null) {
            return null;
        }

        try {
            // An int result comes back boxed; any failure, including a non-Integer result, yields
            // null, and the caller then falls back to the GLFW key.
            return (Integer) alvaria$shortcutKeyGetter.invoke(keyEvent);
        } catch (Throwable ignored) {
            return null;
        }
    }

    private static Method alvaria$findIntGetter(String methodName) {
        try {
            return KeyEvent.class.getMethod(methodName);
        } catch (Throwable ignored) {
            return null;
        }
    }
}
