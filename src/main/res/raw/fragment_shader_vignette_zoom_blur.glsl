// A zoom blur outside the vignette: nine samples along the line to vignetteCenter, spread over
// blurSize of the distance to it, laid in from vignetteStart to vignetteEnd.
#ifdef GL_FRAGMENT_PRECISION_HIGH
precision highp float;
#else
precision mediump float;
#endif
varying vec2 textureCoordinate;
uniform sampler2D inputImageTexture;
uniform vec2 vignetteCenter;
uniform float vignetteStart;
uniform float vignetteEnd;
uniform float blurSize;

void main() {
    float mask = smoothstep(vignetteStart, vignetteEnd, distance(textureCoordinate, vignetteCenter));
    vec2 toCenter = (vignetteCenter - textureCoordinate) * blurSize * mask / 8.0;
    vec4 sum = vec4(0.0);
    for (int i = 0; i < 9; i++) {
        sum += texture2D(inputImageTexture, textureCoordinate + toCenter * float(i));
    }
    gl_FragColor = sum / 9.0;
}
