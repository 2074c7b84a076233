package opengl.render;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.camera.core.processing.util.GLUtils;

import f0.x_2;

import kotlin.text.StringsKt;

import s.s_2;

@SuppressLint("RestrictedApi")
public final class TextureShaderProgram extends GLUtils.e_2 {

    public static final ShaderSourceLoader sourceLoader = new ShaderSourceLoader();

    public int mTextureLocation = -1;
    public int mTexMatrixLocation = -1;
    public int mTextureCoordLocation = -1;
    public int mInputSizeLocation = -1;
    public int mOutputSizeLocation = -1;

    public TextureShaderProgram(@NonNull s_2 dynamicRange, @NonNull x_2 shaderProvider) {
        // The vertex shader depends on whether the dynamic range is HDR.
        super(
                dynamicRange.d() ? GLUtils.d : GLUtils.c,
                ShaderSourceLoader.loadSource(sourceLoader, shaderProvider)
        );
        initLocations();
    }

    @Override
    public void f() {
        super.f();
        GLES20.glUniform1i(mTextureLocation, 0);
        GLES20.glEnableVertexAttribArray(mTextureCoordLocation);
        GLUtils.g("glEnableVertexAttribArray");

        GLES20.glVertexAttribPointer(
                mTextureCoordLocation,
                2,              // size
                GLES20.GL_FLOAT,// type
                false,          // normalized
                0,              // stride
                GLUtils.k
        );
        GLUtils.g("glVertexAttribPointer");
    }

    public final void initLocations() {
        d = GLES20.glGetAttribLocation(a, "aPosition");
        b = GLES20.glGetUniformLocation(a, "uTransMatrix");
        c = GLES20.glGetUniformLocation(a, "uAlphaScale");
        mTextureLocation = GLES20.glGetUniformLocation(a, "sTexture");
        mTextureCoordLocation = GLES20.glGetAttribLocation(a, "aTextureCoord");
        mTexMatrixLocation = GLES20.glGetUniformLocation(a, "uTexMatrix");
        mInputSizeLocation = GLES20.glGetUniformLocation(a, "uInputSize");
        mOutputSizeLocation = GLES20.glGetUniformLocation(a, "uOutputSize");
    }

    public final void setTextureMatrix(@NonNull float[] texMatrix) {
        GLES20.glUniformMatrix4fv(mTexMatrixLocation, 1, false, texMatrix, 0);
        GLUtils.g("glUniformMatrix4fv");
    }

    public final void setSizes(int vtWidth, int vtHeight, int lcWidth, int lcHeight) {
        GLES20.glUniform2f(mInputSizeLocation, (float) vtWidth, (float) vtHeight);
        GLES20.glUniform2f(mOutputSizeLocation, (float) lcWidth, (float) lcHeight);
    }

    public static final class ShaderSourceLoader {

        public static final String loadSource(@NonNull ShaderSourceLoader loader, @NonNull x_2 shaderProvider) {
            return loader.extractFragmentShader(shaderProvider);
        }

        public ShaderSourceLoader() {
        }

        public final String extractFragmentShader(@NonNull x_2 shaderProvider) {
            try {
                // Request the fragment shader for the given sampler and texture coordinate names.
                String fragmentShader = shaderProvider.a("sTexture", "vTextureCoord");
                boolean valid =
                        fragmentShader != null &&
                                StringsKt.contains(fragmentShader, "vTextureCoord", false) &&
                                StringsKt.contains(fragmentShader, "sTexture", false);

                if (!valid) {
                    throw new IllegalArgumentException("Invalid fragment shader");
                }
                return fragmentShader;
            } catch (Throwable t) {
                if (t instanceof IllegalArgumentException) {
                    throw t;
                }
                throw new IllegalArgumentException("Unable retrieve fragment shader source", t);
            }
        }
    }
}
