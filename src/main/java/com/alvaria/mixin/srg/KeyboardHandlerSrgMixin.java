/*
 * Applies the same Ctrl+B cancellation to KeyboardHandler.keyPress, but lets the injector remap
 * the target method name.
 */
package com.alvaria.mixin.srg;

import net.minecraft.client.KeyboardHandler;

import org.lwjgl.glfw.GLFW;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(KeyboardHandler.class)
public class KeyboardHandlerSrgMixin {

    private static final int ALVARIA_KEY_B = GLFW.GLFW_KEY_B;
    private static final int ALVARIA_MOD_CONTROL = GLFW.GLFW_MOD_CONTROL;

    // Swallows Ctrl+B presses and repeats so the narrator toggle never fires.
    @Inject(method = "keyPress", at = @At("HEAD"), cancellable = true)
    private void alvaria$blockNarratorToggle(long window, int key, int scancode, int action, int modifiers, CallbackInfo ci) {
        // Only press and repeat actions match; any modifier set containing the Ctrl bit qualifies,
        // as with Ctrl+Alt+B.
        if (action != GLFW.GLFW_RELEASE && key == ALVARIA_KEY_B && (modifiers & ALVARIA_MOD_CONTROL) != 0) {
            // Cancelling at HEAD means none of keyPress's own body runs for this event.
            ci.cancel();
        }
    }
}
