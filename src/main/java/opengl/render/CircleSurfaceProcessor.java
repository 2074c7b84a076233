/*
 * Runs a CameraX surface effect on one dedicated HandlerThread. Camera frames land in a
 * SurfaceTexture that is built over the renderer's texture, and each frame is redrawn through the
 * chosen fragment shader into every registered output surface. The constructor queues renderer
 * setup first on that thread. Later work reaches the same thread through the executor that
 * ProcessorErrorHandler hands to CameraX and through the handler given to the frame listener, so
 * it all finds the renderer ready. Two integers pick the shader; they are read from settings at
 * construction and changed later through scheduleUpdate. After release, new inputs are declined,
 * new outputs are closed and frames are dropped.
 */
package opengl.render;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.SurfaceProcessor;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import androidx.camera.core.processing.ShaderProvider;
import androidx.camera.core.processing.util.GLUtils;
import androidx.core.util.Preconditions;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.settings.AppSettings;

public final class CircleSurfaceProcessor implements SurfaceProcessor, SurfaceTexture.OnFrameAvailableListener {
    public static final Companion companion = new Companion(null);
    /**
     * Each shader object only builds a source string and holds no state, so one static instance of
     * each kind serves every processor.
     */
    public static final CircleShader circleShader = new CircleShader();
    public static final CircleHslShader circleHslShader = new CircleHslShader();
    public static final CircleWarmShader circleWarmShader = new CircleWarmShader();
    public static final CircleSepiaShader circleSepiaShader = new CircleSepiaShader();
    public static final PlainShader plainShader = new PlainShader();
    public static final HslShader hslShader = new HslShader();
    public static final WarmShader warmShader = new WarmShader();
    public static final SepiaShader sepiaShader = new SepiaShader();
    /**
     * Posts to the handler of the processing thread, so tasks run one at a time in the order they
     * were submitted.
     */
    public Executor executor;
    public boolean hasSurface;
    public Handler handler;
    /**
     * Written and read only on the processing thread, so every callback sees the current value
     * without locking.
     */
    public boolean released;
    public boolean endOfStream;
    /**
     * Resolution of the latest input request; it sizes the SurfaceTexture buffers and is passed to
     * every drawFrame call.
     */
    public int width;
    public int height;
    /**
     * The name given here is the one checkThread compares against.
     */
    public final HandlerThread thread = new HandlerThread("CircleSurfaceProcessor");
    public final OpenGlRenderer renderer = new OpenGlRenderer();
    /**
     * Maps each SurfaceOutput to the Surface it handed out. Insertion order makes frames draw into
     * outputs in the order they registered. Entries leave when an output sends an event, or all at
     * once on release.
     */
    public final Map outputs = new LinkedHashMap();
    /**
     * Both 16-float matrices are reused on every frame, so no arrays are allocated per frame.
     */
    public final float[] textureMatrix = new float[16];
    public final float[] outputMatrix = new float[16];

    public CircleSurfaceProcessor() {
        // Settings are read on the constructing thread, and the two values are captured for the
        // first shader choice.
        AppSettings settings = AppSettings.instance;
    int skipSeconds = settings.getSkipSeconds();
    int brightness = settings.getBrightness();
    // The thread must be started first; HandlerThread.getLooper returns null for a thread that is
    // not alive.
    this.thread.start();
        Executor executor = CameraXExecutors.newHandlerExecutor(this.handler = new Handler(this.thread.getLooper()));
            Intrinsics.checkNotNullExpressionValue(executor, "newHandlerExecutor(...)");
        this.executor = executor;
    // This is queued before anything else, so renderer.init runs on the processing thread ahead of
    // any surface or frame callback posted later.
    this.executor.execute(() -> setupRenderer(CircleSurfaceProcessor.this, skipSeconds, brightness));
    }

    /**
     * Runs on the executor once CameraX is done with the input surface, whatever the result. The
     * listener is detached first so no frame callback reaches a released texture.
     */
    public static final void releaseSurface(SurfaceTexture surfaceTexture, Surface surface, SurfaceRequest.Result result) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "$surfaceTexture");
        Intrinsics.checkNotNullParameter(surface, "$surface");
        surfaceTexture.setOnFrameAvailableListener(null);
        surfaceTexture.release();
        surface.release();
    }

    /**
     * Runs for any event the output sends. remove returns null when release has already cleared
     * the map, and the renderer is then not touched.
     */
    public static final void releaseOutput(SurfaceOutput surfaceOutput, CircleSurfaceProcessor circleSurfaceProcessor, SurfaceOutput.Event event) {
        Intrinsics.checkNotNullParameter(surfaceOutput, "$surfaceOutput");
        Intrinsics.checkNotNullParameter(circleSurfaceProcessor, "this$0");
        surfaceOutput.close();
        Surface surface = (Surface) circleSurfaceProcessor.outputs.remove(surfaceOutput);
        if (surface != null) {
            circleSurfaceProcessor.renderer.unregisterOutputSurface(surface);
        }
    }

    public static final void setupRenderer(CircleSurfaceProcessor circleSurfaceProcessor, int skipSeconds, int brightness) {
        Intrinsics.checkNotNullParameter(circleSurfaceProcessor, "this$0");
        // Sets up the renderer for SDR, with one shader for the DEFAULT input format.
        circleSurfaceProcessor.renderer.init(DynamicRange.SDR, MapsKt.mapOf(TuplesKt.to(GLUtils.InputFormat.DEFAULT, circleSurfaceProcessor.getShader(skipSeconds, brightness))));
    }

    public static final void updateRenderer(CircleSurfaceProcessor circleSurfaceProcessor, int skipSeconds, int brightness) {
        Intrinsics.checkNotNullParameter(circleSurfaceProcessor, "this$0");
        // Switches shader programs on a running renderer. skipSeconds is passed both as the first
        // argument and to pick the shader.
        circleSurfaceProcessor.renderer.selectShaderPrograms(skipSeconds, DynamicRange.SDR, MapsKt.mapOf(TuplesKt.to(GLUtils.InputFormat.DEFAULT, circleSurfaceProcessor.getShader(skipSeconds, brightness))));
    }

    @Override
    public void onInputSurface(SurfaceRequest surfaceRequest) {
        Intrinsics.checkNotNullParameter(surfaceRequest, "surfaceRequest");
        checkThread();
        if (this.released) {
            // Once released, the request is refused rather than given a surface that nothing would
            // render.
            surfaceRequest.willNotProvideSurface();
            return;
        }
        this.hasSurface = true;
        this.width = surfaceRequest.getResolution().getWidth();
        this.height = surfaceRequest.getResolution().getHeight();
        // The texture name exists only after renderer.init, which the constructor's queued task
        // has already run on this same thread.
        final SurfaceTexture surfaceTexture = new SurfaceTexture(this.renderer.getTextureName());
        // The buffer size is set before the Surface is created, so the producer writes frames at
        // the requested resolution, for example 1920x1080.
        surfaceTexture.setDefaultBufferSize(this.width, this.height);
        final Surface surface = new Surface(surfaceTexture);
        surfaceRequest.provideSurface(surface, this.executor,
            result -> releaseSurface(surfaceTexture, surface, (SurfaceRequest.Result) result));
        // Passing the handler makes onFrameAvailable run on the processing thread, where
        // checkThread passes and the GL context is current.
        surfaceTexture.setOnFrameAvailableListener(this, this.handler);
    }

    @Override
    public void onOutputSurface(SurfaceOutput surfaceOutput) {
        // Each output CameraX supplies is registered as one more draw target for every later
        // frame.
        Intrinsics.checkNotNullParameter(surfaceOutput, "surfaceOutput");
        checkThread();
        this.endOfStream = true;
        if (this.released) {
            // Closing tells CameraX this output will not be used.
            surfaceOutput.close();
            return;
        }
        Surface surface = surfaceOutput.getSurface(this.executor,
            event -> releaseOutput(surfaceOutput, this, (SurfaceOutput.Event) event));
    Intrinsics.checkNotNullExpressionValue(surface, "getSurface(...)");
        // The surface is registered with the renderer and stored in the map in the same task, so
        // no frame ever sees only one of the two.
        this.renderer.registerOutputSurface(surface);
        this.outputs.put(surfaceOutput, surface);
    }

    public final void checkThread() {
        // The thread is matched by name only; Preconditions.checkState throws
        // IllegalStateException on any thread with a different name.
        Preconditions.checkState(Intrinsics.areEqual("CircleSurfaceProcessor", Thread.currentThread().getName()));
    }

    public final Executor getExecutor() {
        return this.executor;
    }

    /**
     * skipSeconds 0 picks the full-frame shaders, and any other value, negative included, picks
     * the circle-masked ones. brightness 0 to 3 then picks plain, HSL, warm or sepia, and any
     * other brightness falls back to plain. Example: skipSeconds 5 with brightness 2 gives
     * circleWarmShader, and skipSeconds 0 with brightness 7 gives plainShader.
     */
    public final ShaderProvider getShader(int skipSeconds, int brightness) {
        switch (skipSeconds) {
            case 0:
                switch (brightness) {
                    case 0:
                        return plainShader;
                    case 1:
                        return hslShader;
                    case 2:
                        return warmShader;
                    case 3:
                        return sepiaShader;
                    default:
                        return plainShader;
                }
            default:
                switch (brightness) {
                    case 0:
                        return circleShader;
                    case 1:
                        return circleHslShader;
                    case 2:
                        return circleWarmShader;
                    case 3:
                        return circleSepiaShader;
                    default:
                        return circleShader;
                }
        }
    }

    /**
     * Can be called from any thread. The values are captured now, and the switch happens on the
     * processing thread between frames, so it applies to the frames drawn after the posted task
     * runs.
     */
    public final void scheduleUpdate(int skipSeconds, int brightness) {
        this.executor.execute(() -> updateRenderer(CircleSurfaceProcessor.this, skipSeconds, brightness));
    }

    // Once the camera is unbound: outputs closed, renderer released, the thread's looper quit.
    public final void release() {
        // Posting puts the release behind any work already queued, and the released flag makes a
        // second call do nothing.
        this.executor.execute(() -> releaseRenderer(CircleSurfaceProcessor.this));
    }

    public static final void releaseRenderer(CircleSurfaceProcessor circleSurfaceProcessor) {
        Intrinsics.checkNotNullParameter(circleSurfaceProcessor, "this$0");
        if (circleSurfaceProcessor.released) {
            return;
        }
        circleSurfaceProcessor.released = true;
        // Outputs are closed before the map is cleared so CameraX is told about each one.
        // quitSafely lets messages already due finish, and tasks posted after that are not run.
        for (Object surfaceOutput : circleSurfaceProcessor.outputs.keySet()) {
            ((SurfaceOutput) surfaceOutput).close();
        }
        circleSurfaceProcessor.outputs.clear();
        circleSurfaceProcessor.renderer.release();
        circleSurfaceProcessor.thread.quitSafely();
    }

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        Intrinsics.checkNotNullParameter(surfaceTexture, "surfaceTexture");
        checkThread();
        if (this.released) {
            return;
        }
        // updateTexImage has to run on the thread that owns the GL context; that is why the
        // listener was registered with this thread's handler.
        surfaceTexture.updateTexImage();
        // The transform is read after the update because it belongs to the frame that was just
        // latched.
        surfaceTexture.getTransformMatrix(this.textureMatrix);

        for (Map.Entry entry : (Set<Map.Entry>) this.outputs.entrySet()) {
            SurfaceOutput surfaceOutput = (SurfaceOutput) entry.getKey();
            Surface surface = (Surface) entry.getValue();
            // Each output combines its own transform with the texture matrix into outputMatrix.
            // That array is overwritten before every draw, so each output gets its own matrix.
            surfaceOutput.updateTransformMatrix(this.outputMatrix, this.textureMatrix);
            // All outputs get the same frame timestamp, and all use the input width and height.
            this.renderer.drawFrame(surfaceTexture.getTimestamp(), this.outputMatrix, surface, this.width, this.height);
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

    }

    /**
     * Masks the frame to a circle. Texture coordinates are scaled to input pixels, and the radius
     * is half the smaller output dimension. Pixels farther than that radius from the input's
     * centre become fully transparent black. Example: input 1920x1080 and output 1080x1080 give
     * centre (960,540) and radius 540; coordinate (0.1,0.5) maps to (192,540), which is 768 away,
     * so that pixel is cleared.
     */
    private static final class CircleShader implements ShaderProvider {
        @Override
        public String createFragmentShader(String sampler, String fragCoords) {
            Intrinsics.checkNotNullParameter(sampler, "sampler");
            Intrinsics.checkNotNullParameter(fragCoords, "fragCoords");
            return "\n                #extension GL_OES_EGL_image_external : require\n                precision mediump float;\n                uniform samplerExternalOES "
                    + sampler
                    + ";\n                uniform mediump float uAlphaScale;\n                uniform mediump vec2 uInputSize;\n                uniform mediump vec2 uOutputSize;\n                varying vec2 "
                    + fragCoords + ";\n                void main() {\n                  vec2 uv = " + fragCoords
                    + " * uInputSize;\n                  vec2 center = uInputSize / 2.0;\n                  float dist = distance(uv, center);\n                  float r = uOutputSize.x >= uOutputSize.y ? uOutputSize.y / 2.0 : uOutputSize.x / 2.0;\n                  vec4 src;\n                  if (dist <= r) {\n                    src = texture2D("
                    + sampler + ", " + fragCoords
                    + ");\n                  } else {\n                    src = vec4(0.0);\n                  }\n                  gl_FragColor = vec4(src.rgb, src.a * uAlphaScale);\n                }\n                ";
        }

    }

    /**
     * Uses the same circular mask as CircleShader. Inside the circle, the colour is converted, its
     * third component is raised by 0.2 and it is converted back. mix(grey, result, 1.2) equals
     * grey + 1.2 × (result − grey), pushing each channel 20% further from the Rec. 709 luminance.
     * Example: a channel of 0.6 with luminance 0.5 becomes 0.62.
     */
    private static final class CircleHslShader implements ShaderProvider {
        @Override
        public String createFragmentShader(String sampler, String fragCoords) {
            Intrinsics.checkNotNullParameter(sampler, "sampler");
            Intrinsics.checkNotNullParameter(fragCoords, "fragCoords");
            return "\n                    #extension GL_OES_EGL_image_external : require\n                    precision mediump float;\n                    uniform samplerExternalOES "
                    + sampler
                    + ";\n                    uniform float uAlphaScale;\n                    uniform mediump vec2 uInputSize;\n                    uniform mediump vec2 uOutputSize;\n                    varying mediump vec2 "
                    + fragCoords
                    + ";\n\n                    vec3 rgb2hsl(vec3 color) {\n                        vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n                        vec4 p = mix(vec4(color.bg, K.wz), vec4(color.gb, K.xy), step(color.b, color.g));\n                        vec4 q = mix(vec4(p.xyw, color.r), vec4(color.r, p.yzx), step(p.x, color.r));\n                        float d = q.x - min(q.w, q.y);\n                        float e = 1.0e-10;\n                        return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n                    }\n\n                    vec3 hsl2rgb(vec3 color) {\n                        vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n                        vec3 p = abs(fract(color.xxx + K.xyz) * 6.0 - K.www);\n                        return color.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), color.y);\n                    }\n\n                    void main() {\n                        vec2 uv = "
                    + fragCoords
                    + " * uInputSize;\n                        vec2 center = uInputSize / 2.0;\n                        float dist = distance(uv, center);\n                        float r = uOutputSize.x >= uOutputSize.y ? uOutputSize.y / 2.0 : uOutputSize.x / 2.0;\n                        vec4 src;\n                        if (dist <= r) {\n                            vec4 sampleColor = texture2D("
                    + sampler + ", " + fragCoords
                    + ");\n                            vec3 hslColor = vec3(rgb2hsl(sampleColor.rgb));\n                            hslColor.z += 0.2;\n                            vec3 result = hsl2rgb(hslColor);\n                            float luminance = dot(result, vec3(0.2126, 0.7152, 0.0722));\n                            vec3 grey = vec3(luminance);\n                            gl_FragColor = vec4(mix(grey, result, 1.2).rgb, sampleColor.a * uAlphaScale);\n                        } else {\n                            src = vec4(0.0);\n                            gl_FragColor = vec4(src.rgb, src.a * uAlphaScale);\n                        }\n                    }\n                    ";
        }

    }

    /**
     * Uses the same circular mask. Inside the circle, each pixel moves 20% of the way toward (1.0,
     * 0.4, 0.0); for example, mid grey 0.5 becomes (0.6, 0.48, 0.4).
     */
    private static final class CircleWarmShader implements ShaderProvider {
        @Override
        public String createFragmentShader(String sampler, String fragCoords) {
            Intrinsics.checkNotNullParameter(sampler, "sampler");
            Intrinsics.checkNotNullParameter(fragCoords, "fragCoords");
            return "\n                    #extension GL_OES_EGL_image_external : require\n                    precision mediump float;\n                    uniform samplerExternalOES "
                    + sampler
                    + ";\n                    uniform float uAlphaScale;\n                    uniform mediump vec2 uInputSize;\n                    uniform mediump vec2 uOutputSize;\n                    varying vec2 "
                    + fragCoords + ";\n                    void main() {\n                        vec2 uv = "
                    + fragCoords
                    + " * uInputSize;\n                        vec2 center = uInputSize / 2.0;\n                        float dist = distance(uv, center);\n                        float r = uOutputSize.x >= uOutputSize.y ? uOutputSize.y / 2.0 : uOutputSize.x / 2.0;\n                        vec4 src;\n                        if (dist <= r) {\n                            vec4 sampleColor = texture2D("
                    + sampler + ", " + fragCoords
                    + ");\n                            vec3 warmColor = vec3(1.0, 0.4, 0);\n                            vec3 adjustedColor = mix(sampleColor.rgb, warmColor, 0.2); \n                            gl_FragColor = vec4(adjustedColor.rgb, sampleColor.a * uAlphaScale);\n                        } else {\n                            src = vec4(0.0);\n                            gl_FragColor = vec4(src.rgb, src.a * uAlphaScale);\n                        }\n                    }\n                        ";
        }

    }

    /**
     * Uses the same circular mask. Inside the circle, the output channels are weighted sums of the
     * input channels. White (1,1,1) gives (1.3, 1.3, 1.0). Output alpha comes from the sample
     * times uAlphaScale, not from the 1.0 in the new vector.
     */
    private static final class CircleSepiaShader implements ShaderProvider {
        @Override
        public String createFragmentShader(String sampler, String fragCoords) {
            Intrinsics.checkNotNullParameter(sampler, "sampler");
            Intrinsics.checkNotNullParameter(fragCoords, "fragCoords");
            return "\n                    #extension GL_OES_EGL_image_external : require\n                    precision mediump float;\n                    uniform samplerExternalOES "
                    + sampler
                    + ";\n                    uniform float uAlphaScale;\n                    uniform mediump vec2 uInputSize;\n                    uniform mediump vec2 uOutputSize;\n                    varying vec2 "
                    + fragCoords + ";\n                    void main() {\n                        vec2 uv = "
                    + fragCoords
                    + " * uInputSize;\n                        vec2 center = uInputSize / 2.0;\n                        float dist = distance(uv, center);\n                        float r = uOutputSize.x >= uOutputSize.y ? uOutputSize.y / 2.0 : uOutputSize.x / 2.0;\n                        vec4 src;\n                        if (dist <= r) {\n                            vec4 sampleColor = texture2D("
                    + sampler + ", " + fragCoords
                    + ");\n                            vec4 src = vec4(\n                                sampleColor.r * 0.8 + sampleColor.g * 0.4 + sampleColor.b * 0.1,\n                                sampleColor.r * 0.3 + sampleColor.g * 0.8 + sampleColor.b * 0.2,\n                                sampleColor.r * 0.3 + sampleColor.g * 0.2 + sampleColor.b * 0.5,\n                                1.0);\n                            gl_FragColor = vec4(src.rgb, sampleColor.a * uAlphaScale);\n                        } else {\n                            src = vec4(0.0);\n                            gl_FragColor = vec4(src.rgb, src.a * uAlphaScale);\n                        }\n                    }\n                    ";
        }

    }

    /**
     * Passes the frame through unchanged except for scaling alpha by uAlphaScale; it declares no
     * size uniforms, so there is no mask.
     */
    private static final class PlainShader implements ShaderProvider {
        @Override
        public String createFragmentShader(String sampler, String fragCoords) {
            Intrinsics.checkNotNullParameter(sampler, "sampler");
            Intrinsics.checkNotNullParameter(fragCoords, "fragCoords");
            return "\n                    #extension GL_OES_EGL_image_external : require\n                    precision mediump float;\n                    uniform samplerExternalOES "
                    + sampler + ";\n                    uniform float uAlphaScale;\n                    varying vec2 "
                    + fragCoords + ";\n                    void main() {\n                        vec4 src = texture2D("
                    + sampler + ", " + fragCoords
                    + ");\n                        gl_FragColor = vec4(src.rgb, src.a * uAlphaScale);\n                    }\n                    ";
        }

    }

    /**
     * Applies the same colour adjustment as CircleHslShader to the whole frame, with no circular
     * mask.
     */
    private static final class HslShader implements ShaderProvider {
        @Override
        public String createFragmentShader(String sampler, String fragCoords) {
            Intrinsics.checkNotNullParameter(sampler, "sampler");
            Intrinsics.checkNotNullParameter(fragCoords, "fragCoords");
            return "\n                    #extension GL_OES_EGL_image_external : require\n                    precision mediump float;\n                    uniform samplerExternalOES "
                    + sampler + ";\n                    uniform float uAlphaScale;\n                    varying vec2 "
                    + fragCoords
                    + ";\n\n                    vec3 rgb2hsl(vec3 color) {\n                        vec4 K = vec4(0.0, -1.0 / 3.0, 2.0 / 3.0, -1.0);\n                        vec4 p = mix(vec4(color.bg, K.wz), vec4(color.gb, K.xy), step(color.b, color.g));\n                        vec4 q = mix(vec4(p.xyw, color.r), vec4(color.r, p.yzx), step(p.x, color.r));\n                        float d = q.x - min(q.w, q.y);\n                        float e = 1.0e-10;\n                        return vec3(abs(q.z + (q.w - q.y) / (6.0 * d + e)), d / (q.x + e), q.x);\n                    }\n\n                    vec3 hsl2rgb(vec3 color) {\n                        vec4 K = vec4(1.0, 2.0 / 3.0, 1.0 / 3.0, 3.0);\n                        vec3 p = abs(fract(color.xxx + K.xyz) * 6.0 - K.www);\n                        return color.z * mix(K.xxx, clamp(p - K.xxx, 0.0, 1.0), color.y);\n                    }\n\n                    void main() {\n                        vec4 sampleColor = texture2D("
                    + sampler + ", " + fragCoords
                    + ");\n                        vec3 hslColor = vec3(rgb2hsl(sampleColor.rgb));\n                        hslColor.z += 0.2;\n                        vec3 result = hsl2rgb(hslColor);\n                        float luminance = dot(result, vec3(0.2126, 0.7152, 0.0722));\n                        vec3 grey = vec3(luminance);\n                        gl_FragColor = vec4(mix(grey, result, 1.2).rgb, sampleColor.a * uAlphaScale);\n                    }\n                    ";
        }

    }

    /**
     * Blends every pixel 20% toward (1.0, 0.4, 0.0) across the whole frame.
     */
    private static final class WarmShader implements ShaderProvider {
        @Override
        public String createFragmentShader(String sampler, String fragCoords) {
            Intrinsics.checkNotNullParameter(sampler, "sampler");
            Intrinsics.checkNotNullParameter(fragCoords, "fragCoords");
            return "\n                    #extension GL_OES_EGL_image_external : require\n                    precision mediump float;\n                    uniform samplerExternalOES "
                    + sampler + ";\n                    uniform float uAlphaScale;\n                    varying vec2 "
                    + fragCoords
                    + ";\n                    void main() {\n                        vec4 sampleColor = texture2D("
                    + sampler + ", " + fragCoords
                    + ");\n                        vec3 warmColor = vec3(1.0, 0.4, 0);\n                        vec3 adjustedColor = mix(sampleColor.rgb, warmColor, 0.2);\n                        gl_FragColor = vec4(adjustedColor.rgb, sampleColor.a * uAlphaScale);\n                    }\n                    ";
        }

    }

    /**
     * Applies the same channel weights as CircleSepiaShader to every pixel, with no mask.
     */
    private static final class SepiaShader implements ShaderProvider {
        @Override
        public String createFragmentShader(String sampler, String fragCoords) {
            Intrinsics.checkNotNullParameter(sampler, "sampler");
            Intrinsics.checkNotNullParameter(fragCoords, "fragCoords");
            return "\n                    #extension GL_OES_EGL_image_external : require\n                    precision mediump float;\n                    uniform samplerExternalOES "
                    + sampler + ";\n                    uniform float uAlphaScale;\n                    varying vec2 "
                    + fragCoords
                    + ";\n                    void main() {\n                        vec4 sampleColor = texture2D("
                    + sampler + ", " + fragCoords
                    + ");\n                        vec4 src = vec4(\n                            sampleColor.r * 0.8 + sampleColor.g * 0.4 + sampleColor.b * 0.1,\n                            sampleColor.r * 0.3 + sampleColor.g * 0.8 + sampleColor.b * 0.2,\n                            sampleColor.r * 0.3 + sampleColor.g * 0.2 + sampleColor.b * 0.5,\n                            1.0);\n                        gl_FragColor = vec4(src.rgb, sampleColor.a * uAlphaScale);\n                    }\n                    ";
        }

    }

}
