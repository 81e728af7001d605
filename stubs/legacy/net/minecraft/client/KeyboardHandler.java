// Stand-in for the game's keyboard handler before 1.21.9.
package net.minecraft.client;

public class KeyboardHandler {
    public void keyPress(long window, int key, int scancode, int action, int modifiers) {
        // Only prints, where the game's handler toggles the narrator.
        if (action != 0 && key == 66 && (modifiers & 2) != 0) {
            System.out.println("narrator toggled");
        } else {
            System.out.println("key " + key + " handled");
        }
    }
}
