/* Stand-in for Minecraft (intermediary class_310, MinecraftClient): the client's state, screens, overlay, task queue and tick. */
package net.minecraft;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;

public class class_310 {
    private static class_310 field_1700;

    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    public class_1297 field_1719;
    public final class_315 field_1690;
    public final class_327 field_1772 = new class_327();
    public final class_312 field_1729;
    public final class_309 field_1774;
    public final class_329 field_1705;
    public final class_757 field_1773;
    public final class_761 field_1769;

    private final class_320 field_1726;
    private final class_1041 field_1704;
    private final class_3300 resourceManager = class_3300.ofClassPath(class_310.class.getClassLoader());
    private final class_1060 field_1764 = new class_1060();
    private final class_1144 field_1727 = new class_1144();
    private final class_898 field_1731 = new class_898();
    private final class_776 field_1756 = new class_776();
    private final class_10151 shaderLoader = new class_10151();
    private final class_4599 field_20909 = new class_4599();
    private final class_1071 skinProvider = new class_1071();
    private final class_276 field_1689;
    private final class_9779 field_52750 = new class_9779(20.0F, class_156.method_658());
    private final Queue<Runnable> tasks = new ConcurrentLinkedQueue<>();
    private class_4071 field_18175;
    private class_634 networkHandler;
    private class_642 currentServerEntry;
    private boolean integratedServerRunning;
    private volatile boolean field_1698 = true;
    private static int field_1738;                      // currentFps: frames counted in the last whole second
    private int fpsCounter;
    private long nextFpsTime = class_156.method_658();

    public class_310(class_1041 window, class_320 session, File gameDir) {
        field_1700 = this;
        this.field_1704 = window;
        this.field_1726 = session;
        this.field_1690 = new class_315(gameDir);
        this.field_1729 = new class_312(this);
        this.field_1774 = new class_309(this);
        this.field_1705 = new class_329(this);
        this.field_1689 = new class_276();
        this.field_1773 = new class_757(this);
        this.field_1769 = new class_761(this, field_1731, field_20909);
    }

    /** getInstance */
    public static class_310 method_1551() { return field_1700; }

    /** isHudEnabled */
    public static boolean method_1498() { return !field_1700.field_1690.field_1842; }

    /** setScreen: the old screen is removed, the new one initialised at the scaled window size. */
    public void method_1507(class_437 screen) {
        class_437 old = field_1755;
        if (old != null && screen != old) old.method_25432();
        // There is no death-screen case here, while the game's setScreen also replaces a null
        // screen with a DeathScreen when the player is dead.
        if (screen == null && field_1687 == null) screen = new class_442();
        field_1755 = screen;
        if (screen != null) {
            field_1729.method_1610();
            class_304.method_1437();
            screen.method_25423(this, field_1704.method_4486(), field_1704.method_4502());
        } else {
            field_1729.method_1612();
        }
    }

    /** openGameMenu(pauseOnly) */
    public void method_20539(boolean pauseOnly) {
        if (field_1755 == null) method_1507(new class_433(!pauseOnly));
    }

    /** setOverlay / getOverlay */
    public void method_18502(class_4071 overlay) { this.field_18175 = overlay; }
    public class_4071 method_18506() { return field_18175; }

    public class_1041 method_22683() { return field_1704; }
    public class_9779 method_61966() { return field_52750; }
    public class_1060 method_1531() { return field_1764; }
    public class_3300 method_1478() { return resourceManager; }
    public class_1144 method_1483() { return field_1727; }
    public class_320 method_1548() { return field_1726; }
    public class_898 method_1561() { return field_1731; }
    public class_776 method_1541() { return field_1756; }
    public class_10151 method_62887() { return shaderLoader; }
    public class_276 method_1522() { return field_1689; }
    /** getBufferBuilders */
    public class_4599 method_22940() { return field_20909; }
    /** getSkinProvider */
    public class_1071 method_1582() { return skinProvider; }
    /** getCameraEntity */
    public class_1297 method_1560() { return field_1719; }
    /** getNetworkHandler */
    public class_634 method_1562() { return networkHandler; }
    /** getCurrentServerEntry */
    public class_642 method_1558() { return currentServerEntry; }
    /** isInSingleplayer */
    public boolean method_1542() { return integratedServerRunning; }
    /** getCurrentFps */
    public int method_47599() { return field_1738; }
    /** isRunning / scheduleStop */
    public boolean method_22108() { return field_1698; }
    public void method_1592() { field_1698 = false; }

    /** Queues a task; the client runs queued tasks at the start of its next tick. */
    public void execute(Runnable task) { tasks.add(task); }

    /**
     * Tasks always wait in the queue for the next tick or frame, even when queued from the client
     * thread, where the game's executor runs them at once.
     */
    private void runTasks() {
        for (Runnable r; (r = tasks.poll()) != null; ) r.run();
    }

    /** Host: enter a world (the connection is ready); fires Fabric's JOIN. */
    public void joinWorld(class_638 world, class_746 player, class_634 handler, class_642 serverEntry, boolean singleplayer) {
        this.field_1687 = world;
        this.field_1724 = player;
        this.field_1719 = player;
        this.networkHandler = handler;
        this.currentServerEntry = serverEntry;
        this.integratedServerRunning = singleplayer;
        method_1507(null);
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(handler, new PacketSender() { }, this);
    }

    /** disconnect(screen, transferring): leaves the world, fires Fabric's DISCONNECT, then shows the screen. */
    public void method_76795(class_437 screen, boolean transferring) {
        class_634 handler = networkHandler;
        boolean wasInWorld = field_1687 != null;
        field_1687 = null;
        field_1724 = null;
        field_1719 = null;
        networkHandler = null;
        currentServerEntry = null;
        integratedServerRunning = false;
        if (wasInWorld) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(handler, this);
        method_1507(screen);
    }

    /** tick: queued tasks, screen, key bindings, world; Fabric's START/END_CLIENT_TICK around it. */
    public void method_1574() {
        ClientTickEvents.START_CLIENT_TICK.invoker().onStartTick(this);
        runTasks();
        // Of the game's in-game input handling only F5 is kept, so hotbar keys, inventory, chat
        // and drop are not processed, and the overlay is not checked before it.
        if (field_1755 != null) field_1755.method_25393();
        else if (field_1724 != null) method_1508();
        boolean paused = integratedServerRunning && field_1755 != null && field_1755.method_25421();
        if (field_1687 != null && !paused) {
            field_1687.tickEntities();
            field_1687.tick();
            field_1773.method_3182();
        }
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** handleInputEvents: F5 cycles the perspective. */
    private void method_1508() {
        while (field_1690.field_1824.method_1436()) field_1690.method_31043(field_1690.method_31044().method_31036());
    }

    /** Host: one frame (world, HUD, then overlay or screen); returns what was drawn. */
    public class_332 renderFrame() {
        runTasks();
        field_1729.method_1606(0.0);
        field_1773.method_3192(field_52750, true);
        class_332 context = new class_332(this);
        int mx = (int) (field_1729.method_1603() * field_1704.method_4486() / field_1704.method_4489());
        int my = (int) (field_1729.method_1604() * field_1704.method_4502() / field_1704.method_4506());
        float delta = field_52750.method_60637(false);
        if (field_1687 != null) field_1705.method_1753(context, field_52750);
        if (field_18175 != null) field_18175.method_25394(context, mx, my, delta);
        else if (field_1755 != null) field_1755.method_47413(context, mx, my, delta);
        fpsCounter++;
        while (class_156.method_658() >= nextFpsTime + 1000L) { field_1738 = fpsCounter; nextFpsTime += 1000L; fpsCounter = 0; }
        return context;
    }
}
