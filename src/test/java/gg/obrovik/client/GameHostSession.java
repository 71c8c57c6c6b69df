/*
 * Runs the game host as a separate JVM and talks to it over its standard streams. Each command is
 * written as a line to stdin, and run collects stdout up to the next "> " prompt, while stderr
 * goes to host.log in the game folder. The factory methods differ only in class path, and in how
 * far they advance the host (title screen or world joined) before returning. close sends quit and
 * waits, so tests use sessions in try-with-resources.
 */
package gg.obrovik.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import host.firestore.FirestoreServer;

/** Starts the game host (host.boot.Launcher) as a player would and types commands into it. */
final class GameHostSession implements AutoCloseable {
    private final Process process;
    private final InputStream out;
    private final OutputStream in;
    final Path gameDir;
    final Path log;
    final String startup;
    /**
     * This server is shared by every session in the test JVM and is not stopped here, so hosts
     * without their own URL all reach the same server.
     */
    private static FirestoreServer firestore;

    private GameHostSession(Path gameDir, List<Path> firstOnClasspath, List<Path> extraClasspath, String... properties) throws IOException {
        this.gameDir = gameDir;
        this.log = gameDir.resolve("host.log");
        Files.createDirectories(gameDir);
        List<String> cmd = new ArrayList<>();
        // The child process runs on the same Java installation as the tests.
        cmd.add(Path.of(System.getProperty("java.home"), "bin", "java").toString());
        cmd.add("-cp");
        StringBuilder cp = new StringBuilder();
        // Folders in firstOnClasspath come before the test class path, so their resources are
        // found first; extraClasspath is appended after it.
        for (Path p : firstOnClasspath) cp.append(p).append(java.io.File.pathSeparator);
        cp.append(System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")));
        for (Path p : extraClasspath) cp.append(java.io.File.pathSeparator).append(p);
        cmd.add(cp.toString());
        cmd.add("-Dcrosshair.gameDir=" + gameDir);
        cmd.add("-Dtelo.firestore.baseUrl=" + firestoreUrl()); // a test's own -D given after it wins
        cmd.addAll(List.of(properties));
        cmd.add("host.boot.Launcher");
        // Only stderr goes to the log file. stdout stays a pipe, from which the host's replies are
        // read.
        process = new ProcessBuilder(cmd).redirectError(log.toFile()).start();
        out = process.getInputStream();
        in = process.getOutputStream();
        // Blocks until the host prints its first prompt, and startup keeps whatever was printed
        // before it.
        startup = readUntilPrompt();
    }

    /** The stand-in cosmetics backend on this machine (host.firestore.FirestoreServer), one for every host a test run starts. */
    private static synchronized String firestoreUrl() throws IOException {
        // The server starts on the first call only, on any free port.
        if (firestore == null) firestore = FirestoreServer.start(0);
        return firestore.baseUrl();
    }

    static GameHostSession start(Path gameDir, String... properties) throws IOException {
        return new GameHostSession(gameDir, List.of(), List.of(), properties);
    }

    /** Starts the host with more mods (folders holding a fabric.mod.json) on the class path. */
    static GameHostSession startWithMods(Path gameDir, List<Path> mods) throws IOException {
        // This method takes no properties, so these hosts use only the default URL.
        return new GameHostSession(gameDir, List.of(), mods);
    }

    /** Starts the host with a resource folder ahead of the mod's own (as a resource pack over its placeholders) and joins the world. */
    static GameHostSession inWorldWithResources(Path gameDir, Path resources) throws IOException {
        GameHostSession s = new GameHostSession(gameDir, List.of(resources), List.of());
        // tick 60 lets loading finish before join, as atTitle does.
        s.run("tick 60", "join");
        return s;
    }

    /** Starts the host and lets the loading overlay finish, so the title screen is shown. */
    static GameHostSession atTitle(Path gameDir, String... properties) throws IOException {
        GameHostSession s = start(gameDir, properties);
        s.run("tick 60");
        return s;
    }

    /** Starts the host, waits for the title screen and joins the stand-in world. */
    static GameHostSession inWorld(Path gameDir, String... properties) throws IOException {
        GameHostSession s = atTitle(gameDir, properties);
        s.run("join");
        return s;
    }

    boolean exited() throws InterruptedException {
        // Returns true if the host exited within 20 seconds, and false if it is still running.
        return process.waitFor(20, TimeUnit.SECONDS);
    }

    /** Sends each command and returns everything the host printed for them. */
    String run(String... commands) throws IOException {
        StringBuilder all = new StringBuilder();
        for (String c : commands) {
            // Commands are sent one at a time, and each waits for its prompt, so the output of one
            // never mixes with the next.
            in.write((c + "\n").getBytes(StandardCharsets.UTF_8));
            in.flush();
            all.append(readUntilPrompt());
        }
        return all.toString();
    }

    /** Switches the first mod each menu search finds, as a player does: Right Shift, search, its card's toggle, Esc. */
    void toggleMod(String... searches) throws IOException {
        // Each search opens the menu, types the text, clicks the first card's toggle and closes
        // the menu, without checking the result.
        for (String s : searches) run("key RIGHT_SHIFT", "click 632 171", "type " + s, "click 270 267", "key ESCAPE");
    }

    String log() throws IOException {
        return Files.readString(log);
    }

    /**
     * Reads byte by byte so that nothing past the prompt is consumed. A prompt is "> " at the very
     * start or right after a newline.
     */
    private String readUntilPrompt() throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = out.read()) != -1) {
            sb.append((char) c);
            int n = sb.length();
            if (n >= 2 && sb.charAt(n - 2) == '>' && sb.charAt(n - 1) == ' ' && (n == 2 || sb.charAt(n - 3) == '\n')) {
                // The prompt is cut off, but the newline before it stays. At end of stream,
                // everything read so far is returned.
                sb.setLength(n - 2);
                break;
            }
        }
        return sb.toString();
    }

    /** Ends the host the way a player quits, waiting for it to exit. */
    @Override
    public void close() throws IOException {
        try {
            if (process.isAlive()) {
                // quit lets the host shut down by itself. A write failure means the pipe is
                // already closed.
                in.write("quit\n".getBytes(StandardCharsets.UTF_8));
                in.flush();
            }
        } catch (IOException ignored) {
            // already gone
        }
        try {
            // The host is killed if it is still running after 20 seconds, or if the wait is
            // interrupted, so a hung host does not outlive the test.
            if (!process.waitFor(20, TimeUnit.SECONDS)) process.destroyForcibly();
        } catch (InterruptedException e) {
            process.destroyForcibly();
        }
    }
}
