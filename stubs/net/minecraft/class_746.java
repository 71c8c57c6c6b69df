/* Stand-in for Minecraft (intermediary class_746, ClientPlayerEntity): the local player, driven by its Input. */
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_746 extends class_742 {
    public final class_634 field_3944;         // network handler
    public class_744 field_3913 = new class_744(); // input
    /** Messages shown to the player (chat, or "[overlay] ..." for the action bar), oldest first. */
    public final List<String> shownMessages = new ArrayList<>();

    public class_746(class_638 world, class_634 networkHandler, UUID uuid, String name) {
        super(world, uuid, name);
        this.field_3944 = networkHandler;
    }

    /** tick: reads the input (sneak key sets sneaking), then the living-entity tick runs tickMovement. */
    @Override
    public void method_5773() {
        field_3913.tick();
        method_5660(field_3913.sneaking);
        super.method_5773();
    }

    /** tickMovement: sprint starts with the sprint key while moving forward and stops without forward input. */
    @Override
    public void method_6007() {
        if (!method_5624() && field_3913.sprinting && field_3913.method_20622() && !method_18276()) method_5728(true);
        if (method_5624() && (!field_3913.method_20622() || method_18276())) method_5728(false);
        forwardSpeed = field_3913.forward;
        sidewaysSpeed = field_3913.sideways;
        super.method_6007();
    }

    @Override
    public void method_7353(class_2561 message, boolean overlay) {
        // Messages are only recorded as text, never drawn; the game puts overlay messages on the
        // action bar and the rest in the chat.
        shownMessages.add((overlay ? "[overlay] " : "") + message.getString());
    }
}
