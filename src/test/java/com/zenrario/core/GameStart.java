package com.zenrario.core;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): runs the game from LaunchActivity with the stand-in servers and
 * plays the script's side from the file named by -Dscript, printing what the game sends and shows.
 * Connectivity lines before the first other line apply before the launch.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {
    @Test
    public void play() throws Exception {
        GameHost.startServers();
        GameHost host = new GameHost();
        int printed = 0;
        boolean started = false;
        // The script is -Dscript, or start-script.txt in the working directory when none is given.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("script", "start-script.txt")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Leading network lines are played before the launch, so the game starts in that
            // state.
            if (!started && !line.startsWith("network ")) {
                host.start();
                started = true;
            }
            // Each script line goes into the output ahead of what it causes.
            host.lines.add("script " + line);
            host.play(line);
            // printed marks how much of host.lines has been printed, so each line prints once.
            for (; printed < host.lines.size(); printed++) {
                System.out.println(host.lines.get(printed));
            }
        }
        // A script that is empty or holds only network lines still launches the game.
        if (!started) {
            host.start();
        }
        for (; printed < host.lines.size(); printed++) {
            System.out.println(host.lines.get(printed));
        }
    }
}
