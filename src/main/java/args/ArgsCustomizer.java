package args;

import java.util.List;

/** Adds extra arguments (metadata ...) to an FFmpeg command line before its output file. */
public interface ArgsCustomizer {
    void customize(List<String> cmd);
}
