/* Stand-in for Minecraft (intermediary class_11235, GUI entity picture-in-picture renderer): submits an entity's render state in GUI space. */
package net.minecraft;

public class class_11235 {
    private final class_898 dispatcher;
    private final class_11661 queue = new class_11661();
    private final class_4597.class_4598 vertexConsumers;

    public class_11235(class_4597.class_4598 vertexConsumers, class_898 dispatcher) {
        this.vertexConsumers = vertexConsumers;
        this.dispatcher = dispatcher;
    }

    /** Host: the queue the elements are submitted to, and the consumers they are drawn into. */
    public class_11661 queue() { return queue; }
    public class_4597.class_4598 vertexConsumers() { return vertexConsumers; }

    /** Draws one element: a fresh pose stack scaled to the element, then {@link #method_70909}. */
    public void renderElement(class_11252 state) {
        class_4587 matrices = new class_4587();
        matrices.method_22905(state.scale, state.scale, -state.scale);
        method_70909(state, matrices);
    }

    /** render */
    public void method_70909(class_11252 state, class_4587 matrices) {
        matrices.method_46416(state.translation.x(), state.translation.y(), state.translation.z());
        matrices.method_22907(state.rotation);
        class_12075 camera = new class_12075();
        if (state.overriddenCameraAngle != null) camera.field_63081.set(state.overriddenCameraAngle).conjugate().rotateY((float) Math.PI);
        camera.initialized = true;
        dispatcher.render(state.renderState, camera, 0.0, 0.0, 0.0, matrices, queue);
        queue.flush(vertexConsumers);
    }
}
