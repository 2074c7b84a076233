package media.command;

import com.fenvaro.media.matrix.command.FFmpegCmd;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Reverse runs in steps: split the range into segments (this listener's own command), reverse each
 * segment from the first on (CommandTools$ReverseListener; reversed paths are put first so the last
 * segment leads), then concat them into the output (onComplete, called by reverseSegments when all
 * are reversed). The caller's listener sees one progress 0..1 and exactly one outcome; the segment
 * folder is removed at the end.
 */
final class CommandTools$SplitListener implements CmdExecListener {
    private static final float SPLIT_SHARE = 0.3f;
    private static final float REVERSE_SHARE = 0.6f;

    private final File segDir;
    private final CmdExecListener listener;
    private final String segDirPath;
    private final String outputPath;
    private final List<String> reversed = new ArrayList<>();

    CommandTools$SplitListener(File segDir, CmdExecListener listener, String segDirPath, String outputPath) {
        this.segDir = segDir;
        this.listener = listener;
        this.segDirPath = segDirPath;
        this.outputPath = outputPath;
    }

    boolean beginStep(CmdExecListener step) {
        return listener == null || CommandTools.beginStep(listener, step);
    }

    @Override
    public void onProgress(float percent) {
        if (listener != null) listener.onProgress(SPLIT_SHARE * percent);
    }

    void onReverseProgress(int index, int count, float percent) {
        if (listener != null) listener.onProgress(SPLIT_SHARE + REVERSE_SHARE * (index + percent) / count);
    }

    @Override
    public void onSuccess() {
        File[] segments = segDir.listFiles((dir, name) -> name.matches("\\d{3}\\.mp4"));
        if (segments == null || segments.length == 0) {
            onFailure();
            return;
        }
        Arrays.sort(segments);
        CommandTools.reverseFrom(CommandTools.instance, segments, 0, reversed, this);
    }

    // reverseSegments has no segment left: concat the reversed ones into the output
    @Override
    public void onComplete() {
        long duration = 0L;
        for (String path : reversed) {
            duration += FFmpegCmd.INSTANCE.getMediaDuration(path);
        }
        String[] cmd = CommandTools.buildConcatArgs(CommandTools.instance, segDirPath, reversed, outputPath);
        CmdExecListener concat = new CmdExecListener() {
            @Override
            public void onProgress(float percent) {
                if (listener != null) listener.onProgress(SPLIT_SHARE + REVERSE_SHARE + (1 - SPLIT_SHARE - REVERSE_SHARE) * percent);
            }

            @Override
            public void onSuccess() {
                finish();
                if (listener != null) listener.onSuccess();
            }

            @Override
            public void onFailure() {
                CommandTools$SplitListener.this.onFailure();
            }

            @Override
            public void onCancel() {
                CommandTools$SplitListener.this.onCancel();
            }
        };
        if (!beginStep(concat)) {
            onCancel();
            return;
        }
        FFmpegCmd.INSTANCE.exec(cmd, duration, concat);
    }

    @Override
    public void onFailure() {
        finish();
        if (listener != null) listener.onFailure();
    }

    @Override
    public void onCancel() {
        finish();
        if (listener != null) listener.onCancel();
    }

    private void finish() {
        if (listener != null) CommandTools.endChain(listener);
        deleteDir(segDir);
    }

    private static void deleteDir(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isDirectory()) deleteDir(f); else f.delete();
            }
        }
        dir.delete();
    }
}
