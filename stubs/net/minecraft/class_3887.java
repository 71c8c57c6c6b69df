/* Stand-in for Minecraft (intermediary class_3887, FeatureRenderer): a layer drawn on top of an entity model. */
package net.minecraft;

public abstract class class_3887<S, M> {
    private final class_3883<S, M> field_17155;

    public class_3887(class_3883<S, M> context) { this.field_17155 = context; }

    /** getContextModel */
    public M method_17165() { return field_17155.method_4038(); }

    /** render */
    public abstract void method_4199(class_4587 matrices, class_11659 queue, int light, S state, float limbAngle, float limbDistance);
}
