// Stand-in for the game's keyboard handler from 1.21.9 on.
package net.minecraft.client;

import net.minecraft.client.input.KeyEvent;

public class KeyboardHandler {
    public void keyPress(long window, int action, KeyEvent event) {
        // Only prints where the game's handler would act on the key, such as toggling the narrator
        // on Ctrl+B.
        if (action != 0 && event.key() == 66 && event.hasControlDownWithQuirk()) {
            System.out.println("narrator toggled");
        } else {
            System.out.println("key " + event.key() + " handled");
        }
    }
}
