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

import f0.u_2;
import f0.x_2;

import h0.d_2;
import h0.f_2;

import java.util.HashMap;
import java.util.Map;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import s.a1_2;
import s.s_2;

import app.settings.AppSettings;

import v1.h_2;

@SuppressLint("RestrictedApi")
public final class OpenGlRenderer extends u_2 {

    public static final ShaderProgramFactory shaderFactory = new ShaderProgramFactory();

    @NonNull
    @Override
    public d_2 h(@NonNull s_2 dynamicRange,
                 @NonNull Map<InputFormat, x_2> shaderProviderOverrides) {
        d_2 renderState = super.h(dynamicRange, shaderProviderOverrides);
        if (AppSettings.Companion.getSkipSeconds() == 0) {
            j = GLUtils.o(dynamicRange, shaderProviderOverrides);
        } else {
            j = shaderFactory.createShaderPrograms(dynamicRange, shaderProviderOverrides);
        }
        o(InputFormat.DEFAULT);
        return renderState;
    }

    @Override
    public void n(long timestampNs, float[] texMatrix, @NonNull Surface surface) {
        drawFrame(timestampNs, texMatrix, surface, -1, -1);
    }

    public final void drawFrame(long timestampNs, float[] texMatrix, @NonNull Surface surface, int vWidth, int vHeight) {
        GLUtils.i(a, true);
        GLUtils.h(c);

        f_2 outputSurface = f(surface);
        if (outputSurface == GLUtils.l) {
            outputSurface = c(surface);
            if (outputSurface == null) {
                return;
            }
            b.put(surface, outputSurface);
        }

        // If the EGLSurface is different, make it current.
        if (surface != this.i) {
            i(outputSurface.a());
            this.i = surface;
            // Set the viewport and scissor to the size of the surface.
            GLES20.glViewport(0, 0, outputSurface.c(), outputSurface.b());
            GLES20.glScissor(0, 0, outputSurface.c(), outputSurface.b());
        }

        // Draw the frame.
        GLUtils.e_2 shaderProgram = (GLUtils.e_2) h_2.g(k);
        if (shaderProgram instanceof GLUtils.f_2) {
            ((GLUtils.f_2) shaderProgram).h(texMatrix);
        } else if (shaderProgram instanceof TextureShaderProgram) {
            TextureShaderProgram textureShaderProgram = ((TextureShaderProgram) shaderProgram);
            textureShaderProgram.setTextureMatrix(texMatrix);
            if (vWidth > 0 && vHeight > 0) {
                textureShaderProgram.setSizes(vWidth, vHeight,
                        outputSurface.c(), outputSurface.b());
            }
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, /*first=*/0, /*count=*/4);
        GLUtils.g("glDrawArrays");

        // Set the presentation time stamp to establish sync points.
        EGLExt.eglPresentationTimeANDROID(this.d, outputSurface.a(),
                timestampNs);

        // Swap buffers to render the texture to the surface.
        if (!EGL14.eglSwapBuffers(this.d, outputSurface.a())) {
            a1_2.l("MyOpenGlRenderer", "Failed to swap buffers with EGL error: 0x"
                    + Integer.toHexString(EGL14.eglGetError()));
            m(surface, false);
        }
    }

    @SuppressLint("RestrictedApi")
    public final void selectShaderPrograms(int sizeChangedRatio, @NonNull s_2 dynamicRange,
                                           @NonNull Map<InputFormat, x_2> shaderProviderOverrides) {
        if (sizeChangedRatio == 0) {
            j = GLUtils.o(dynamicRange, shaderProviderOverrides);
        } else {
            j = shaderFactory.createShaderPrograms(dynamicRange, shaderProviderOverrides);
        }
        k = j.get(InputFormat.DEFAULT);
        if (k != null) {
            k.f();
        }
    }

    @SuppressLint("RestrictedApi")
    public static final class ShaderProgramFactory {
        public ShaderProgramFactory() {
        }

        @NonNull
        public final Map<InputFormat, GLUtils.e_2> createShaderPrograms(
                @NonNull s_2 dynamicRange,
                @NonNull Map<InputFormat, x_2> overrides) {
            Map<InputFormat, GLUtils.e_2> shaderPrograms = new HashMap<>();
            for (InputFormat inputFormat : InputFormats.entries) {
                x_2 shaderProvider = overrides.get(inputFormat);
                GLUtils.e_2 shaderProgram;
                if (shaderProvider != null) {
                    shaderProgram = new TextureShaderProgram(dynamicRange, shaderProvider);
                } else if (inputFormat == InputFormat.YUV || inputFormat
                        == InputFormat.DEFAULT) {
                    shaderProgram = new GLUtils.f_2(dynamicRange, inputFormat);
                } else {
                    h_2.j(inputFormat == InputFormat.UNKNOWN,
                            "Unhandled input format: " + inputFormat);
                    if (dynamicRange.d()) {
                        shaderProgram = new GLUtils.d_2();
                    } else {
                        shaderProvider = overrides.get(InputFormat.DEFAULT);
                        if (shaderProvider != null) {
                            shaderProgram = new TextureShaderProgram(dynamicRange, shaderProvider);
                        } else {
                            shaderProgram = new GLUtils.f_2(dynamicRange, InputFormat.DEFAULT);
                        }
                    }
                }
                Log.d("MyOpenGlRenderer", "Shader program for input format " + inputFormat + " created: "
                        + shaderProgram);
                shaderPrograms.put(inputFormat, shaderProgram);
            }
            return shaderPrograms;
        }

        public static abstract class InputFormats {
            public static final EnumEntries<InputFormat> entries = EnumEntriesKt.enumEntries(
                    InputFormat.values()
            );
        }
    }
}
