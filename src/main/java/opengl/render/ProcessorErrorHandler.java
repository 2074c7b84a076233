/*
 * Camera effect that joins the processor to the executor it owns, so CameraX calls the processor
 * on its processing thread. size is passed through as the first constructor argument.
 */
package opengl.render;

import androidx.camera.core.CameraEffect;

import kotlin.jvm.internal.Intrinsics;

public final class ProcessorErrorHandler extends CameraEffect {
    public final CircleSurfaceProcessor processor;

    public ProcessorErrorHandler(int size, CircleSurfaceProcessor processor) {
        // The null check on processor comes only after getExecutor has already been called on it.
        super(size, 1, processor.getExecutor(), processor,
                error -> ignoreError(error));
        Intrinsics.checkNotNullParameter(processor, "processor");
        this.processor = processor;
    }

    // Errors reported by the processor are ignored.
    public static final void ignoreError(Throwable th) {
    }

}
