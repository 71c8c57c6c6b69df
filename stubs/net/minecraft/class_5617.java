/* Stand-in for Minecraft (intermediary class_5617, EntityRendererFactory) and its Context. */
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T, ?> create(class_5618 context);

    /**
     * This stub holds only the dispatcher and models, unlike Minecraft's Context, which also
     * carries the text renderer.
     */
    class class_5618 {
        private final class_898 dispatcher;
        private final class_5599 models;

        public class_5618(class_898 dispatcher, class_5599 models) {
            this.dispatcher = dispatcher;
            this.models = models;
        }

        public class_898 getRenderDispatcher() { return dispatcher; }

        /** getEntityModels */
        public class_5599 method_32170() { return models; }
    }
}
