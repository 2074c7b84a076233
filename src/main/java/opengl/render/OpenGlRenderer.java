/*
 * Extends the CameraX OpenGL renderer so that its shader programs come from one of two builders:
 * the library's GLUtils.createPrograms, or the nested factory, which wraps shader overrides in
 * TextureShaderProgram. init picks the builder from the app's skip setting. selectShaderPrograms
 * picks it from its argument and rebuilds the program map. drawFrame does the per-frame work: it
 * finds or creates the output surface for the target Surface and makes it current if it changed.
 * It then pushes the texture matrix and optional sizes into the current program, draws, stamps the
 * presentation time and swaps buffers. Every draw must happen on the GL thread after init.
 */
package opengl.render;

import android.annotation.SuppressLint;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.opengl.GLES20;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.processing.util.GLUtils;
import androidx.camera.core.processing.util.GLUtils.InputFormat;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.Logger;
import androidx.camera.core.processing.ShaderProvider;
import androidx.camera.core.processing.util.GraphicDeviceInfo;
import androidx.camera.core.processing.util.OutputSurface;

import java.util.HashMap;
import java.util.Map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


import app.settings.AppSettings;

import androidx.core.util.Preconditions;

@SuppressLint("RestrictedApi")
public final class OpenGlRenderer extends androidx.camera.core.processing.OpenGlRenderer {

    /**
     * One static factory, shared by every renderer instance.
     */
    public static final ShaderProgramFactory shaderFactory = new ShaderProgramFactory();

    @NonNull
    @Override
    public GraphicDeviceInfo init(@NonNull DynamicRange dynamicRange,
                 @NonNull Map<InputFormat, ShaderProvider> shaderProviderOverrides) {
        // The base class is initialised first and its device info is returned unchanged; the
        // program map is then overwritten below.
        GraphicDeviceInfo renderState = super.init(dynamicRange, shaderProviderOverrides);
        // A skip setting of 0 keeps the library builder; any other value, for example 5, routes
        // through shaderFactory instead.
        if (AppSettings.INSTANCE.getSkipSeconds() == 0) {
            mProgramHandles = GLUtils.createPrograms(dynamicRange, shaderProviderOverrides);
        } else {
            mProgramHandles = shaderFactory.createShaderPrograms(dynamicRange, shaderProviderOverrides);
        }
        // Reset to the DEFAULT input format after the map is replaced; drawFrame's null check
        // throws if no current program ends up selected.
        setInputFormat(InputFormat.DEFAULT);
        return renderState;
    }

    @Override
    public void render(long timestampNs, float[] texMatrix, @NonNull Surface surface) {
        // Passing -1 for both sizes fails the positive check in drawFrame, so the size uniforms
        // keep whatever values they last had.
        drawFrame(timestampNs, texMatrix, surface, -1, -1);
    }

    public final void drawFrame(long timestampNs, float[] texMatrix, @NonNull Surface surface, int vWidth, int vHeight) {
        // Both checks throw unless init has run and the caller is on the renderer's GL thread.
        GLUtils.checkInitializedOrThrow(mInitialized, true);
        GLUtils.checkGlThreadOrThrow(mGlThread);

        OutputSurface outputSurface = getOutSurfaceOrThrow(surface);
        // For an unseen Surface, an output surface is built and cached in mOutputSurfaceMap for
        // later frames; if creation returns null, the frame is dropped without error.
        if (outputSurface == GLUtils.NO_OUTPUT_SURFACE) {
            outputSurface = createOutputSurfaceInternal(surface);
            if (outputSurface == null) {
                return;
            }
            mOutputSurfaceMap.put(surface, outputSurface);
        }

        // If the EGLSurface is different, make it current.
        if (surface != this.mCurrentSurface) {
            // The switch, viewport and scissor only happen when the target changes, so repeated
            // frames to one surface skip this work.
            makeCurrent(outputSurface.getEglSurface());
            this.mCurrentSurface = surface;
            // Set the viewport and scissor to the size of the surface.
            GLES20.glViewport(0, 0, outputSurface.getWidth(), outputSurface.getHeight());
            GLES20.glScissor(0, 0, outputSurface.getWidth(), outputSurface.getHeight());
        }

        // Draw the frame.
        GLUtils.Program2D shaderProgram = (GLUtils.Program2D) Preconditions.checkNotNull(mCurrentProgram);
        // Library sampler programs take only the matrix, while TextureShaderProgram also takes
        // sizes; other types such as BlankShaderProgram get neither.
        if (shaderProgram instanceof GLUtils.SamplerShaderProgram) {
            ((GLUtils.SamplerShaderProgram) shaderProgram).updateTextureMatrix(texMatrix);
        } else if (shaderProgram instanceof TextureShaderProgram) {
            TextureShaderProgram textureShaderProgram = ((TextureShaderProgram) shaderProgram);
            textureShaderProgram.setTextureMatrix(texMatrix);
            // For example, drawFrame(..., 1920, 1080) onto a 1280x720 output sets the input size
            // to (1920, 1080) and the output size to (1280, 720).
            if (vWidth > 0 && vHeight > 0) {
                textureShaderProgram.setSizes(vWidth, vHeight,
                        outputSurface.getWidth(), outputSurface.getHeight());
            }
        }
        // Four vertices in a triangle strip form the two triangles of a full quad.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, /*first=*/0, /*count=*/4);
        GLUtils.checkGlErrorOrThrow("glDrawArrays");

        // Set the presentation time stamp to establish sync points.
        EGLExt.eglPresentationTimeANDROID(this.mEglDisplay, outputSurface.getEglSurface(),
                timestampNs);

        // Swap buffers to render the texture to the surface.
        if (!EGL14.eglSwapBuffers(this.mEglDisplay, outputSurface.getEglSurface())) {
            Logger.e("MyOpenGlRenderer", "Failed to swap buffers with EGL error: 0x"
                    + Integer.toHexString(EGL14.eglGetError()));
            // A failed swap is logged with the EGL error in hex and the surface is passed to
            // removeOutputSurfaceInternal; the method then returns normally instead of throwing.
            removeOutputSurfaceInternal(surface, false);
        }
    }

    /**
     * Deletes every existing program, then rebuilds the map by the same rule as init, with 0
     * meaning the library builder. It selects and uses the DEFAULT program; if the map has none,
     * mCurrentProgram stays null and drawFrame will throw. The GL delete and use calls need the
     * context current on this thread.
     */
    @SuppressLint("RestrictedApi")
    public final void selectShaderPrograms(int sizeChangedRatio, @NonNull DynamicRange dynamicRange,
                                           @NonNull Map<InputFormat, ShaderProvider> shaderProviderOverrides) {
        for (GLUtils.Program2D program : mProgramHandles.values()) {
            program.delete();
        }
        if (sizeChangedRatio == 0) {
            mProgramHandles = GLUtils.createPrograms(dynamicRange, shaderProviderOverrides);
        } else {
            mProgramHandles = shaderFactory.createShaderPrograms(dynamicRange, shaderProviderOverrides);
        }
        mCurrentProgram = mProgramHandles.get(InputFormat.DEFAULT);
        if (mCurrentProgram != null) {
            mCurrentProgram.use();
        }
    }

    @SuppressLint("RestrictedApi")
    public static final class ShaderProgramFactory {
        public ShaderProgramFactory() {
        }

        /**
         * Builds one program per InputFormat value. A format with an override gets a
         * TextureShaderProgram, and YUV or DEFAULT without one get a library sampler program.
         * UNKNOWN falls back to a blank program for 10-bit HDR, otherwise to the DEFAULT override
         * or a DEFAULT sampler.
         */
        @NonNull
        public final Map<InputFormat, GLUtils.Program2D> createShaderPrograms(
                @NonNull DynamicRange dynamicRange,
                @NonNull Map<InputFormat, ShaderProvider> overrides) {
            Map<InputFormat, GLUtils.Program2D> shaderPrograms = new HashMap<>();
            for (InputFormat inputFormat : InputFormats.entries) {
                ShaderProvider shaderProvider = overrides.get(inputFormat);
                GLUtils.Program2D shaderProgram;
                if (shaderProvider != null) {
                    shaderProgram = new TextureShaderProgram(dynamicRange, shaderProvider);
                } else if (inputFormat == InputFormat.YUV || inputFormat
                        == InputFormat.DEFAULT) {
                    shaderProgram = new GLUtils.SamplerShaderProgram(dynamicRange, inputFormat);
                } else {
                    // Any enum value other than YUV, DEFAULT or UNKNOWN that lacks an override
                    // fails here with IllegalStateException.
                    Preconditions.checkState(inputFormat == InputFormat.UNKNOWN,
                            "Unhandled input format: " + inputFormat);
                    // A 10-bit HDR range never samples UNKNOWN input; it gets a blank program even
                    // when a DEFAULT override exists.
                    if (dynamicRange.is10BitHdr()) {
                        shaderProgram = new GLUtils.BlankShaderProgram();
                    } else {
                        shaderProvider = overrides.get(InputFormat.DEFAULT);
                        if (shaderProvider != null) {
                            shaderProgram = new TextureShaderProgram(dynamicRange, shaderProvider);
                        } else {
                            shaderProgram = new GLUtils.SamplerShaderProgram(dynamicRange, InputFormat.DEFAULT);
                        }
                    }
                }
                Log.d("MyOpenGlRenderer", "Shader program for input format " + inputFormat + " created: "
                        + shaderProgram);
                shaderPrograms.put(inputFormat, shaderProgram);
            }
            return shaderPrograms;
        }

        /**
         * Wraps InputFormat.values() as a Kotlin EnumEntries list, iterated in declaration order
         * by createShaderPrograms.
         */
        public static abstract class InputFormats {
            public static final EnumEntries<InputFormat> entries = EnumEntriesKt.enumEntries(
                    InputFormat.values()
            );
        }
    }
}
