/* Stand-in for Minecraft (intermediary class_1747, BlockItem): an item that places a block. */
package net.minecraft;

public class class_1747 extends class_1792 {
    private final class_2248 block;

    public class_1747(class_2248 block) {
        super(block.getId());
        this.block = block;
        registerBlockItem(block, this);
    }

    /** getBlock. */
    public class_2248 method_7711() { return block; }
}
