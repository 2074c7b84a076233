/*
 * A GL program that pairs a caller-supplied fragment shader with the library's vertex shader,
 * choosing the HDR vertex shader for 10-bit HDR ranges. The constructor checks the fragment source
 * through ShaderSourceLoader and then looks up attribute and uniform locations by fixed names.
 * use() binds the sampler to texture unit 0 and feeds texture coordinates from GLUtils.TEX_BUF.
 * setTextureMatrix and setSizes then update uniforms between use and the draw call.
 */
package opengl.render;

import android.annotation.SuppressLint;
import android.opengl.GLES20;

import androidx.annotation.NonNull;
import androidx.camera.core.processing.util.GLUtils;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.ShaderProvider;

import kotlin.text.StringsKt;


@SuppressLint("RestrictedApi")
public final class TextureShaderProgram extends GLUtils.Program2D {

    public static final ShaderSourceLoader sourceLoader = new ShaderSourceLoader();

    /**
     * These locations stay -1 until initLocations runs; GL ignores uniform calls at location -1,
     * so a shader without uInputSize or uOutputSize still renders.
     */
    public int mTextureLocation = -1;
    public int mTexMatrixLocation = -1;
    public int mTextureCoordLocation = -1;
    public int mInputSizeLocation = -1;
    public int mOutputSizeLocation = -1;

    public TextureShaderProgram(@NonNull DynamicRange dynamicRange, @NonNull ShaderProvider shaderProvider) {
        // The vertex shader depends on whether the dynamic range is HDR.
        super(
                dynamicRange.is10BitHdr() ? GLUtils.HDR_VERTEX_SHADER : GLUtils.DEFAULT_VERTEX_SHADER,
                ShaderSourceLoader.loadSource(sourceLoader, shaderProvider)
        );
        // Lookups must follow super() so that mProgramHandle already refers to the linked program.
        initLocations();
    }

    @Override
    public void use() {
        super.use();
        // The sampler reads from texture unit 0.
        GLES20.glUniform1i(mTextureLocation, 0);
        GLES20.glEnableVertexAttribArray(mTextureCoordLocation);
        GLUtils.checkGlErrorOrThrow("glEnableVertexAttribArray");

        // Two tightly packed floats per vertex, one (s, t) pair for each of the strip's four
        // vertices.
        GLES20.glVertexAttribPointer(
                mTextureCoordLocation,
                2,              // size
                GLES20.GL_FLOAT,// type
                false,          // normalized
                0,              // stride
                GLUtils.TEX_BUF
        );
        GLUtils.checkGlErrorOrThrow("glVertexAttribPointer");
    }

    public final void initLocations() {
        // The base class's position, transform and alpha locations are reassigned here by name, so
        // the custom shader must use these same identifiers.
        mPositionLoc = GLES20.glGetAttribLocation(mProgramHandle, "aPosition");
        mTransMatrixLoc = GLES20.glGetUniformLocation(mProgramHandle, "uTransMatrix");
        mAlphaScaleLoc = GLES20.glGetUniformLocation(mProgramHandle, "uAlphaScale");
        mTextureLocation = GLES20.glGetUniformLocation(mProgramHandle, "sTexture");
        mTextureCoordLocation = GLES20.glGetAttribLocation(mProgramHandle, "aTextureCoord");
        mTexMatrixLocation = GLES20.glGetUniformLocation(mProgramHandle, "uTexMatrix");
        mInputSizeLocation = GLES20.glGetUniformLocation(mProgramHandle, "uInputSize");
        mOutputSizeLocation = GLES20.glGetUniformLocation(mProgramHandle, "uOutputSize");
    }

    public final void setTextureMatrix(@NonNull float[] texMatrix) {
        GLES20.glUniformMatrix4fv(mTexMatrixLocation, 1, false, texMatrix, 0);
        GLUtils.checkGlErrorOrThrow("glUniformMatrix4fv");
    }

    /**
     * The "vt" pair is sent as uInputSize and the "lc" pair as uOutputSize, each converted to
     * float.
     */
    public final void setSizes(int vtWidth, int vtHeight, int lcWidth, int lcHeight) {
        GLES20.glUniform2f(mInputSizeLocation, (float) vtWidth, (float) vtHeight);
        GLES20.glUniform2f(mOutputSizeLocation, (float) lcWidth, (float) lcHeight);
    }

    public static final class ShaderSourceLoader {

        public static final String loadSource(@NonNull ShaderSourceLoader loader, @NonNull ShaderProvider shaderProvider) {
            return loader.extractFragmentShader(shaderProvider);
        }

        public ShaderSourceLoader() {
        }

        /**
         * The check is a case-sensitive substring test, so a shader that names its varying
         * "vTexCoord" is rejected. Its own IllegalArgumentException is rethrown unchanged, while
         * any other failure from the provider is wrapped as IllegalArgumentException with the
         * original as cause.
         */
        public final String extractFragmentShader(@NonNull ShaderProvider shaderProvider) {
            try {
                // Request the fragment shader for the given sampler and texture coordinate names.
                String fragmentShader = shaderProvider.createFragmentShader("sTexture", "vTextureCoord");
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
