// Stand-in for the game's key event from 1.21.9 on, in GLFW numbers.
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
    public boolean hasControlDownWithQuirk() {
        return (modifiers & 2) != 0;
    }
}
