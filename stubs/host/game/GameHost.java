/* Part of the game host (stands in for Minecraft's main and its input loop): starts the mod's entrypoints and the client, then runs typed commands. */
package host.game;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Optional;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1041;
import net.minecraft.class_156;
import net.minecraft.class_11905;
import net.minecraft.class_11908;
import net.minecraft.class_11910;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_320;
import net.minecraft.class_332;
import net.minecraft.class_4011;
import net.minecraft.class_425;
import net.minecraft.class_442;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_642;
import net.minecraft.class_743;
import net.minecraft.class_746;
import org.lwjgl.glfw.GLFW;

public final class GameHost {
    static final int SCALE = 2;
    static final UUID PLAYER_UUID = UUID.fromString("3f2a1b4c-5d6e-4f70-8192-a3b4c5d6e7f8");
    private final class_310 client;
    private final class_4011 reload;
    private final CompletableFuture<Void> reloadDone = new CompletableFuture<>();
    private final long window;
    /** The game time of the last frame: the render tick counter turns it into ticks and partial-tick progress. */
    private long frameTime;

    private GameHost() {
        File gameDir = FabricLoader.getInstance().getGameDir().toFile();
        gameDir.mkdirs();
        class_1041 win = new class_1041(1920, Integer.getInteger("host.framebufferHeight", 1080), SCALE);
        window = win.method_4490();
        client = new class_310(win, new class_320("Player", PLAYER_UUID, "", Optional.empty(), Optional.empty()), gameDir);
        for (ModInitializer m : FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class)) m.onInitialize();
        for (ClientModInitializer m : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) m.onInitializeClient();
        client.field_1690.method_1636(); // options.txt is read once the mods' key bindings are registered, as in the game
        frameTime = class_156.method_658();
        client.method_61966().method_60646(frameTime - 25L, false); // ticks fall half a tick before each frame, as a game frame almost never falls on a tick
        reload = new class_4011(reloadDone);
        client.method_1507(new class_442());
        client.method_18502(new class_425(client, reload, t -> t.ifPresent(Throwable::printStackTrace), false));
    }

    public static void main(String[] args) throws Exception {
        GameHost host = new GameHost();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        System.out.print("> ");
        System.out.flush();
        for (String line; host.client.method_22108() && (line = in.readLine()) != null; ) {
            line = line.strip();
            if (!line.isEmpty()) {
                try {
                    host.run(line);
                } catch (Throwable t) {
                    System.out.println("error: " + t);
                    t.printStackTrace();
                }
            }
            if (host.client.method_22108()) System.out.print("> ");
            System.out.flush();
        }
        System.out.flush();
        System.exit(0);
    }

    private void run(String line) throws Exception {
        String[] a = line.split("\\s+");
        switch (a[0]) {
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "frame" -> { for (class_332.DrawnText t : client.renderFrame().drawnText()) System.out.println(t); }
            case "screenshot" -> client.renderFrame().savePng(new File(a[1]));
            case "key" -> { key(a[1], GLFW.GLFW_PRESS); tick(1); key(a[1], GLFW.GLFW_RELEASE); }
            case "hold" -> { key(a[1], GLFW.GLFW_PRESS); tick(1); }
            case "release" -> { key(a[1], GLFW.GLFW_RELEASE); tick(1); }
            case "click" -> click(Double.parseDouble(a[1]), Double.parseDouble(a[2]), a.length > 3 ? Integer.parseInt(a[3]) : 0);
            case "drag" -> drag(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]), Double.parseDouble(a[4]));
            case "scroll" -> client.field_1729.method_1598(window, 0.0, Double.parseDouble(a[1]));
            case "move" -> {
                client.field_1729.method_1600(window, client.field_1729.method_1603() + Double.parseDouble(a[1]),
                        client.field_1729.method_1604() + Double.parseDouble(a[2]));
                client.field_1729.method_1606(0.0);
            }
            case "type" -> line.substring(5).codePoints().forEach(cp -> client.field_1774.method_1457(window, new class_11905(cp)));
            case "join" -> join(a.length > 1 ? a[1] : "overworld");
            case "draws" -> { for (var d : client.field_1769.getLastFrameDraws()) System.out.println(d.layer().getName() + " " + d.vertices().size()
                    + " vertices " + d.vertices().stream().map(v -> String.format("%08x", v.color)).distinct().toList()); }
            case "spawn" -> spawn(a[1], UUID.fromString(a[2]), a.length > 3 ? a[3] : null);
            case "entities" -> entities();
            case "give" -> give(a[1], a.length > 2 ? Integer.parseInt(a[2]) : 1);
            case "equip" -> equip(a[1], a[2]);
            case "latency" -> client.method_1562().method_2871(PLAYER_UUID).setLatency(Integer.parseInt(a[1]));
            case "drop" -> drop(a[1]);
            case "damage" -> client.field_1724.animateDamage(a.length > 1 ? Float.parseFloat(a[1]) : 0.0F);
            case "totem" -> client.field_1773.method_3189(new net.minecraft.class_1799(net.minecraft.class_1802.field_8288));
            case "setblock" -> client.field_1687.method_8501(new class_2338(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])),
                    net.minecraft.class_7923.field_41175.method_63535(net.minecraft.class_2960.method_60655("minecraft", a[4])).method_9564());
            // The game's /weather lets these levels change gradually over the following ticks;
            // here they jump straight to 0 or 1.
            case "weather" -> { client.field_1687.setRainGradient(a[1].equals("clear") ? 0.0F : 1.0F); client.field_1687.setThunderGradient(a[1].equals("thunder") ? 1.0F : 0.0F); } // as /weather clear|rain|thunder
            case "leave" -> client.method_76795(new class_442(), false);
            case "screen" -> System.out.println(client.field_1755 == null ? "none" : client.field_1755.getClass().getName());
            case "state" -> HostState.print(client);
            case "quit" -> client.method_1592();
            default -> System.out.println("unknown command: " + a[0]);
        }
    }

    private void tick(int n) {
        for (int i = 0; i < n; i++) {
            // Resource loading is faked: progress rises by 0.25 each tick, so the reload finishes
            // on the fourth tick regardless of what was loaded, not when the game's real loading
            // completes.
            if (!reloadDone.isDone()) {
                reload.setProgress(reload.method_18229() + 0.25F);
                if (reload.method_18229() >= 1.0F) reloadDone.complete(null);
            }
            // Time moves only on command, by exactly 50 ms per step, whereas the game reads the
            // real clock. With frames kept half a tick after ticks, each step therefore runs one
            // tick and then one frame.
            class_156.advance(50L);
            frameTime += 50L;
            for (int t = client.method_61966().method_60646(frameTime, true); t > 0; t--) client.method_1574(); // as the game's loop: the ticks due, then a frame
            client.renderFrame();
        }
    }

    private void key(String name, int action) throws ReflectiveOperationException {
        int key = GLFW.class.getField("GLFW_KEY_" + name.toUpperCase()).getInt(null);
        client.field_1774.method_1466(window, action, new class_11908(key, 0, 0));
    }

    private void click(double x, double y, int button) {
        client.field_1729.method_1600(window, x * SCALE, y * SCALE);
        client.field_1729.method_1601(window, new class_11910(button), GLFW.GLFW_PRESS);
        client.field_1729.method_1601(window, new class_11910(button), GLFW.GLFW_RELEASE);
    }

    private void drag(double x1, double y1, double x2, double y2) {
        client.field_1729.method_1600(window, x1 * SCALE, y1 * SCALE);
        client.field_1729.method_1601(window, new class_11910(0), GLFW.GLFW_PRESS);
        for (int i = 1; i <= 8; i++) {
            client.field_1729.method_1600(window, (x1 + (x2 - x1) * i / 8) * SCALE, (y1 + (y2 - y1) * i / 8) * SCALE);
            client.renderFrame(); // the game polls input once a frame, so each move sees the last frame's layout
        }
        client.field_1729.method_1601(window, new class_11910(0), GLFW.GLFW_RELEASE);
    }

    /** A flat stand-in world of the named dimension: grass (netherrack in the_nether) over stone around the spawn, the player standing on it. */
    private void join(String dimension) {
        // The world and player are built here directly, whereas the game receives them from a
        // server's join and chunk packets. The loops below lay a 97 by 97 platform at y 63 and 64.
        class_638 world = new class_638();
        world.setRegistryKey(new net.minecraft.class_5321<>(net.minecraft.class_2960.method_60655("minecraft", "dimension"), net.minecraft.class_2960.method_60655("minecraft", dimension)));
        class_2248 top = dimension.equals("the_nether") ? class_2246.field_10515 : class_2246.field_10219;
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) {
                world.method_8501(new class_2338(x, 63, z), class_2246.field_10340.method_9564());
                world.method_8501(new class_2338(x, 64, z), top.method_9564());
            }
        }
        class_634 handler = new class_634();
        class_746 player = new class_746(world, handler, PLAYER_UUID, "Player");
        handler.playerListEntries.put(PLAYER_UUID, new net.minecraft.class_640(new com.mojang.authlib.GameProfile(PLAYER_UUID, "Player"), false));
        player.method_5814(0.5, 65.0, 0.5);
        player.field_3913 = new class_743(client.field_1690);
        world.method_53875(player);
        client.joinWorld(world, player, handler, new class_642("Stand-in Server", "127.0.0.1"), false);
        // The server's scoreboard, as a minigame server sends it at join: a sidebar objective with three scores.
        net.minecraft.class_269 board = new net.minecraft.class_269();
        net.minecraft.class_266 sidebar = board.addObjective("sidebar", net.minecraft.class_2561.method_43470("SKY ARENA"));
        board.setScore(sidebar, "Alice", 12, null);
        board.setScore(sidebar, "Bob", 7, null);
        board.setScore(sidebar, "Carol", 3, null);
        client.field_1705.sidebarObjective = sidebar;
    }

    /** Another player joins the world, as the server announces it: a player-list entry, then the entity 3 blocks south of the local player. */
    private void spawn(String name, UUID uuid, String cape) {
        class_746 self = client.field_1724;
        if (cape != null) { // the account's skin textures as the skin server would answer them: the default skin with this cape
            net.minecraft.class_2960 tex = net.minecraft.class_2960.method_60654(cape);
            client.method_1582().register(uuid, new net.minecraft.class_8685(net.minecraft.class_1068.method_62620().comp_1626(), new net.minecraft.class_12079(tex)));
        }
        self.field_3944.playerListEntries.put(uuid, new net.minecraft.class_640(new com.mojang.authlib.GameProfile(uuid, name), false));
        net.minecraft.class_745 other = new net.minecraft.class_745(client.field_1687, uuid, name);
        other.method_5814(self.method_23317(), self.method_23318(), self.method_23321() + 3.0);
        client.field_1687.method_53875(other);
    }

    /** Renders a frame; prints each model and draw call of the world's entities and of the GUI entity previews, with layer and texture. */
    private void entities() {
        net.minecraft.class_11235 gui = client.field_1773.getGuiEntityRenderer();
        gui.vertexConsumers().takeDrawn();
        var guiBefore = gui.queue().flushedModels();
        client.renderFrame();
        for (var m : client.field_1769.getEntityRenderCommandQueue().flushedModels()) System.out.println("world model " + m.model().getClass().getSimpleName() + " " + m.layer()
                + (m.model().getClass() == net.minecraft.class_591.class && m.state() instanceof net.minecraft.class_10055 p ? " hat " + p.field_53543 : ""));
        for (var d : client.field_1769.getLastFrameDraws()) System.out.println("world draw " + d.layer() + " " + d.vertices().size() + " vertices");
        // The GUI queue is flushed only when a preview was drawn this frame.
        if (gui.queue().flushedModels() != guiBefore) for (var m : gui.queue().flushedModels()) System.out.println("gui model " + m.model().getClass().getSimpleName() + " " + m.layer());
        for (var d : gui.vertexConsumers().takeDrawn()) System.out.println("gui draw " + d.layer() + " " + d.vertices().size() + " vertices");
    }

    private static net.minecraft.class_1792 item(String id) {
        net.minecraft.class_2960 key = id.contains(":") ? net.minecraft.class_2960.method_60654(id) : net.minecraft.class_2960.method_60655("minecraft", id);
        if (!net.minecraft.class_7923.field_41178.method_10250(key)) throw new IllegalArgumentException("unknown item " + id);
        return net.minecraft.class_7923.field_41178.method_63535(key);
    }

    /** As /give: the items go into the first empty main-inventory slots, at most 64 a stack. */
    private void give(String id, int count) {
        net.minecraft.class_1792 item = item(id);
        net.minecraft.class_1661 inv = client.field_1724.method_31548();
        // Unlike the game's /give, this never tops up existing stacks of the same item and always
        // uses 64 as the stack size, even for items the game caps at 16 or 1. Items that do not
        // fit in the 36 slots are discarded instead of dropped.
        for (int slot = 0; slot < 36 && count > 0; slot++) {
            if (!inv.method_5438(slot).method_7960()) continue;
            inv.method_5447(slot, new net.minecraft.class_1799(item, Math.min(64, count)));
            count -= Math.min(64, count);
        }
    }

    /** As /item replace entity @s armor.SLOT with ITEM; SLOT is feet, legs, chest or head (inventory slots 36-39). */
    private void equip(String slot, String id) {
        int index = java.util.List.of("feet", "legs", "chest", "head").indexOf(slot);
        if (index < 0) throw new IllegalArgumentException("unknown armor slot " + slot);
        client.field_1724.method_31548().method_5447(36 + index, new net.minecraft.class_1799(item(id)));
    }

    /** The player throws one ITEM in front of them, as the drop key does: an item entity at eye height minus 0.3, moving the way they look. */
    private void drop(String id) {
        class_746 p = client.field_1724;
        net.minecraft.class_1542 e = new net.minecraft.class_1542(client.field_1687, p.method_23317(), p.method_33571().field_1351 - 0.3, p.method_23321(), new net.minecraft.class_1799(item(id)));
        double yaw = Math.toRadians(p.method_36454()), pitch = Math.toRadians(p.method_36455());
        // The game adds a small random spread to this throw and gives the item a pickup delay;
        // here the velocity is exact and no delay is set.
        e.method_18800(-Math.sin(yaw) * Math.cos(pitch) * 0.3, -Math.sin(pitch) * 0.3 + 0.1, Math.cos(yaw) * Math.cos(pitch) * 0.3);
        e.method_24830(false);
        client.field_1687.method_53875(e);
    }
}
