// Stand-in for the game's keyboard handler under Fabric's intermediary names.
package net.minecraft;

public class class_309 {
    public void onKey(long window, int key, int scancode, int action, int modifiers) {
        if (action != 0 && key == 66 && (modifiers & 2) != 0) {
            System.out.println("narrator toggled");
        } else {
            System.out.println("key " + key + " handled");
        }
    }
}
