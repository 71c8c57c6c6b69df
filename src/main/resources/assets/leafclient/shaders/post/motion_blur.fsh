#version 150

// Motion blur: averages Samples taps of the frame along Velocity (screen UV units per frame)
// and mixes the result over the sharp frame by Strength. Block layout matches MotionBlurRenderer.
uniform sampler2D InSampler;

in vec2 texCoord;

layout(std140) uniform MotionBlurConfig {
    vec2 Velocity;
    float Strength;
    int Samples;
};

out vec4 fragColor;

void main() {
    vec4 sharp = texture(InSampler, texCoord);
    int n = max(Samples, 1);
    vec4 sum = vec4(0.0);
    for (int i = 0; i < n; i++) {
        float t = n == 1 ? 0.0 : float(i) / float(n - 1) - 0.5;
        sum += texture(InSampler, clamp(texCoord - Velocity * t, 0.0, 1.0));
    }
    fragColor = vec4(mix(sharp.rgb, sum.rgb / float(n), clamp(Strength, 0.0, 1.0)), 1.0);
}
