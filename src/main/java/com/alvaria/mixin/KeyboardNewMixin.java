/*
 * Runs at the head of KeyboardHandler.keyPress in the form that receives a KeyEvent, and cancels
 * the call for Ctrl+B; the plugin applies it only when KeyEvent is found.
 */
package com.alvaria.mixin;

import net.minecraft.client.input.KeyEvent;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(targets = "net.minecraft.client.KeyboardHandler")
public class KeyboardNewMixin {
    private static final int ALVARIA_KEY_B = GLFW.GLFW_KEY_B;
    private static final int ALVARIA_MOD_CONTROL = GLFW.GLFW_MOD_CONTROL;

    // Cancels Ctrl+B on press or repeat so the narrator toggle never fires
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true, remap = false)
    private void alvaria$blockNarratorToggle(long window, int action, KeyEvent event, CallbackInfo ci) {
        // Release events are not cancelled, so the handler still sees the key going up.
        if (action == GLFW.GLFW_RELEASE) {
            return;
        }
        // The modifiers value is a bitmask, so Ctrl+Shift+B still matches, while plain B leaves
        // the control bit clear and passes through.
        if (event.key() == ALVARIA_KEY_B && (event.modifiers() & ALVARIA_MOD_CONTROL) != 0) {
            ci.cancel();
        }
    }
}
