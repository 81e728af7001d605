package com.alvaria;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import java.io.OutputStream;
import java.util.List;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

// Plays each stand-in game of stubs/ with the mod, in a JVM of its own since Mixin's state is global
class AlvaRiaTest {
    // Ctrl+B pressed, repeated and released, B without Ctrl, Ctrl+A
    private static final String KEYS = "66 48 1 2\n66 48 2 2\n66 48 0 2\n66 48 1 0\n65 30 1 2\n";

    @ParameterizedTest
    @CsvSource({
            "current, KeyboardNewMixin KeyboardHandlerMixin",
            "legacy, KeyboardOldMixin KeyboardHandlerSrgMixin KeyboardHandlerMojMixin",
            "fabric, KeyboardMixin"
    })
    void narratorToggleBlocked(String game, String mixinsForGame) throws Exception {
        Process process = new ProcessBuilder(ProcessHandle.current().info().command().orElseThrow(),
                "-cp", System.getProperty("java.class.path"),
                "net.minecraftforge.fml.loading.GameLauncher", game, AlvaRia.class.getName())
                .redirectErrorStream(true).start();
        // Closing standard input ends the launcher's read loop; left open, the read below would
        // wait forever.
        try (OutputStream keys = process.getOutputStream()) {
            keys.write(KEYS.getBytes());
        }
        String output = new String(process.getInputStream().readAllBytes());

        // Ctrl+B press and repeat must print nothing: the two 66 lines come from the release and
        // from B without Ctrl.
        assertEquals(List.of("loaded mod alvaria", "key 66 handled", "key 66 handled", "key 65 handled"),
                output.lines().filter(line -> line.matches("loaded mod .*|key .*|narrator toggled")).toList(), output);
        // Mixin names a mixin in its log only when it fails to apply
        for (String mixin : mixinsForGame.split(" ")) {
            assertFalse(output.contains(mixin), output);
        }
    }
}
