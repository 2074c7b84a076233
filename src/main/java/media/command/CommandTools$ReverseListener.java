package media.command;

import java.io.File;
import java.util.List;

/**
 * Listener of one segment's reverse step (see CommandTools$SplitListener): on success the reversed
 * segment goes first in the list (the last segment leads the reversed video), the source segment is
 * deleted and the next segment is reversed; failure and cancel end the chain.
 */
final class CommandTools$ReverseListener implements CmdExecListener {
    private final List<String> reverseList;
    private final String reversePath;
    private final File file;
    private final CmdExecListener listener;
    private final File[] files;
    private final int index;

    CommandTools$ReverseListener(List<String> reverseList, String reversePath, File file, CmdExecListener listener,
                                 File[] files, int index) {
        this.reverseList = reverseList;
        this.reversePath = reversePath;
        this.file = file;
        this.listener = listener;
        this.files = files;
        this.index = index;
    }

    @Override
    public void onProgress(float percent) {
        if (listener instanceof CommandTools$SplitListener) {
            ((CommandTools$SplitListener) listener).onReverseProgress(index, files.length, percent);
        } else if (listener != null) {
            listener.onProgress(percent);
        }
    }

    @Override
    public void onSuccess() {
        reverseList.add(0, reversePath);
        file.delete();
        CommandTools.reverseFrom(CommandTools.instance, files, index + 1, reverseList, listener);
    }

    @Override
    public void onFailure() {
        if (listener != null) listener.onFailure();
    }

    @Override
    public void onCancel() {
        if (listener != null) listener.onCancel();
    }
}
