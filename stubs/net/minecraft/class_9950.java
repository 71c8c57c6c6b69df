/* Stand-in for Minecraft (intermediary class_9950, PlayerCapeModel): the player model whose cape part swings with the state. */
package net.minecraft;

public class class_9950 extends class_591 {
    private final class_630 cape;

    public class_9950(class_630 root) {
        super(root);
        this.cape = body.method_32086("cape");
    }

    @Override
    public void method_62110(class_10055 state) {
        super.method_62110(state);
        cape.pitch = (6.0F + state.capeLean / 2.0F + state.capeFlap) * ((float) Math.PI / 180F);
        cape.roll = state.capeLean2 / 2.0F * ((float) Math.PI / 180F);
    }
}
