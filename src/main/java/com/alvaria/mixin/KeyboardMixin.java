package com.alvaria.mixin;

import net.minecraft.class_309;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Cancels the game's key handling for the narrator toggle (Ctrl+B).
 *
 * Only this key combination is cancelled, so other keys (Tab, arrows, etc.)
 * continue to work normally.
 */
@Mixin(class_309.class)
public class KeyboardMixin {

    private static final int ALVARIA_KEY_B    = GLFW.GLFW_KEY_B;
    private static final int ALVARIA_MOD_CONTROL = GLFW.GLFW_MOD_CONTROL;

    /**
     * Injecting at HEAD lets cancel() skip the whole method for this event.
     */
    @Inject(method = "onKey", at = @At("HEAD"), cancellable = true)
    private void alvaria$blockNarratorToggle(
            long window, int key, int scancode, int action, int modifiers,
            CallbackInfo ci) {

        // Both press and repeat events are cancelled, so holding the keys never reaches the
        // toggle; the bitmask test also matches Ctrl combined with Shift or Alt.
        if (action != GLFW.GLFW_RELEASE
                && key == ALVARIA_KEY_B
                && (modifiers & ALVARIA_MOD_CONTROL) != 0) {

            // Prevent the game from toggling the narrator.
            ci.cancel();
        }
    }
}
