// One pass of a separable Gaussian blur (nine samples along the pass's offset), laid in by the
// vignette: sharp up to distance vignetteStart from vignetteCenter, fully blurred from vignetteEnd.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform float texelWidthOffset;
uniform float texelHeightOffset;
uniform vec2 vignetteCenter;
uniform float vignetteStart;
uniform float vignetteEnd;

void main() {
    vec4 sharp = texture2D(inputImageTexture, textureCoordinate);
    vec2 step = vec2(texelWidthOffset, texelHeightOffset);
    float weights[5];
    weights[0] = 0.2042; weights[1] = 0.1802; weights[2] = 0.1238; weights[3] = 0.0663; weights[4] = 0.0276;
    vec4 blurred = sharp * weights[0];
    for (int i = 1; i < 5; i++) {
        blurred += texture2D(inputImageTexture, textureCoordinate + step * float(i)) * weights[i];
        blurred += texture2D(inputImageTexture, textureCoordinate - step * float(i)) * weights[i];
    }
    float mask = smoothstep(vignetteStart, vignetteEnd, distance(textureCoordinate, vignetteCenter));
    gl_FragColor = mix(sharp, blurred, mask);
}
