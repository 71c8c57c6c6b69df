/* Stand-in for Minecraft (intermediary class_4587, MatrixStack): a real stack of JOML pose/normal matrices. */
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class class_4587 {
    private final Deque<class_4665> stack = new ArrayDeque<>();

    public class_4587() {
        stack.push(new class_4665(new Matrix4f(), new Matrix3f()));
    }

    public void method_22904(double x, double y, double z) { method_46416((float) x, (float) y, (float) z); }

    public void method_46416(float x, float y, float z) { stack.peek().field_21327.translate(x, y, z); }

    public void method_22905(float x, float y, float z) {
        class_4665 e = stack.peek();
        e.field_21327.scale(x, y, z);
        if (x == y && y == z) {
            if (x < 0.0F) e.field_21328.scale(-1.0F);
        } else {
            e.field_21328.scale(1.0F / x, 1.0F / y, 1.0F / z);
            float f = (float) (1.0 / Math.cbrt(e.field_21328.determinant()));
            e.field_21328.scale(f);
        }
    }

    public void method_22907(Quaternionfc q) {
        class_4665 e = stack.peek();
        e.field_21327.rotate(q);
        e.field_21328.rotate(q);
    }

    public void method_22903() {
        class_4665 top = stack.peek();
        stack.push(new class_4665(new Matrix4f(top.field_21327), new Matrix3f(top.field_21328)));
    }

    public void method_22909() {
        if (stack.size() <= 1) throw new IllegalStateException("Pose stack underflow");
        stack.pop();
    }

    public class_4665 method_23760() { return stack.peek(); }

    /** Pose entry: position matrix and normal matrix. */
    public static final class class_4665 {
        final Matrix4f field_21327;
        final Matrix3f field_21328;

        class_4665(Matrix4f position, Matrix3f normal) {
            this.field_21327 = position;
            this.field_21328 = normal;
        }

        public class_4665 copy() { return new class_4665(new Matrix4f(field_21327), new Matrix3f(field_21328)); }

        public Matrix4f method_23761() { return field_21327; }

        public Matrix3f method_23762() { return field_21328; }
    }
}
