/*
 * Runs the game as a child JVM and talks to it line by line: commands go to its standard input,
 * and a daemon thread copies each line of its standard output into a queue. send ends each batch
 * with an echo of a numbered marker and reads the queue up to that marker, so every call returns
 * just the lines answering its own commands. frame adds a render and keeps the lines between the
 * first "frame ..." line and "end frame". Standard error goes to game.log in the game directory.
 */
package me.dorvatia.standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The stand-in game with the mod, started through the stand-in loader as the README's run command starts it, and
 * driven with the commands a player types. One game is shared by the whole test run; tests that need a restart
 * start their own on a game directory of their choice.
 */
public final class Game implements AutoCloseable {
    /**
     * Created on the first shared() call and kept for the rest of the JVM.
     */
    private static Game shared;
    /**
     * Counts up across every Game, so each marker text is new.
     */
    private static int syncCounter;

    private final Process process;
    private final PrintWriter in;
    /**
     * Unbounded; the reader thread fills it, and readUntil drains it.
     */
    private final BlockingQueue<String> out = new LinkedBlockingQueue<>();

    private Game(Path gameDir) throws IOException {
        // target/classpath.txt must exist before the tests run, or readString throws IOException.
        String classpath = Files.readString(Path.of("target", "classpath.txt")).strip()
                + File.pathSeparator + Path.of("target", "classes");
        // The directory must exist before game.log can be opened in it.
        Files.createDirectories(gameDir);
        process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                // the game's java.util.prefs (the offline nickname) are kept in its game directory, not the user's
                "-Djava.util.prefs.userRoot=" + gameDir.resolve("prefs"),
                "-cp", classpath, "net.fabricmc.loader.standin.Launcher", "--gameDir", gameDir.toString())
                .redirectError(gameDir.resolve("game.log").toFile())
                .start();
        in = new PrintWriter(process.getOutputStream(), true, StandardCharsets.UTF_8);
        Thread reader = new Thread(() -> {
            try (BufferedReader lines = new BufferedReader(
                    new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = lines.readLine()) != null) {
                    out.add(line);
                }
            } catch (IOException ignored) {
                // the game has gone
            }
            // Marks the end of output, so readUntil fails at once instead of waiting out its
            // timeout.
            out.add("<<game ended>>");
        });
        // A daemon thread, so it never keeps the test JVM alive.
        reader.setDaemon(true);
        reader.start();
        // Blocks until the game prints "ready"; any lines before it are dropped.
        readUntil("ready");
    }

    /** A new game on its own game directory. */
    public static Game start(Path gameDir) throws IOException {
        return new Game(gameDir);
    }

    /** The game shared by the test run, back in the world with no screen open at the default size. */
    public static synchronized Game shared() throws IOException {
        if (shared == null) {
            shared = new Game(Path.of("target", "game"));
            // Quits the game when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(shared::close));
        }
        // Every caller gets the same start: no screen, 640x360, mouse at (0, 0). Lists and
        // settings set by earlier tests are kept.
        shared.send("close", "size 640 360", "move 0 0");
        return shared;
    }

    /** Sends the commands and returns every line the game printed in answer. */
    public List<String> send(String... commands) {
        String marker = "<<sync " + (++syncCounter) + ">>";
        for (String command : commands) {
            in.println(command);
        }
        // The game prints the marker after it has answered all the commands before it.
        in.println("echo " + marker);
        return readUntil(marker);
    }

    /** The draws of the frame a "render" prints after the commands. */
    public List<String> frame(String... commands) {
        // Copies the commands with one free slot at the end for the render.
        String[] all = Arrays.copyOf(commands, commands.length + 1);
        all[commands.length] = "render";
        List<String> lines = send(all);
        // Throws NoSuchElementException if the output holds no "frame " line.
        int start = lines.indexOf(lines.stream().filter(l -> l.startsWith("frame ")).findFirst().orElseThrow());
        // A copy, so callers can change the list; the "frame" and "end frame" lines themselves are
        // left out.
        return new ArrayList<>(lines.subList(start + 1, lines.indexOf("end frame")));
    }

    private List<String> readUntil(String marker) {
        List<String> lines = new ArrayList<>();
        try {
            while (true) {
                // Waits up to 30 seconds for each line; null means nothing came.
                String line = out.poll(30, TimeUnit.SECONDS);
                if (line == null || line.equals("<<game ended>>")) {
                    // Reports the lines read so far, to show where the game stopped.
                    throw new IllegalStateException("the game stopped answering; it printed: " + lines);
                }
                if (line.equals(marker)) {
                    return lines;
                }
                lines.add(line);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag before turning the interrupt into an unchecked
            // exception.
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void close() {
        // Only a running game is asked to quit.
        if (process.isAlive()) {
            in.println("quit");
            try {
                // Gives the game 10 seconds to exit on "quit" before killing it.
                if (!process.waitFor(10, TimeUnit.SECONDS)) {
                    process.destroyForcibly();
                }
            } catch (InterruptedException e) {
                process.destroyForcibly();
                Thread.currentThread().interrupt();
            }
        }
    }
}
