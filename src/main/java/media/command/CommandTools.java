/*
 * Builds ffmpeg argument lists for video and audio edits (cutting, cropping, scaling, speed
 * change, rotation, reversal, transcoding, GIF and waveform output, audio conversion, joining and
 * mixing) and hands each to FFmpegCmd.exec with a progress duration and the caller's
 * CmdExecListener. A builder appends input, timing, codec and filter options, then lets an
 * optional ArgsCustomizer append more, and ends with -y and the output path so overwriting is
 * forced and the output stays the last argument. Some methods queue the run on the shared
 * single-thread executor, so queued commands run one at a time in submission order; others call
 * exec on the calling thread. Segment reversal runs as a chain of separate commands, and
 * chainSteps with cancelledChains let cancel reach whichever step of that chain is running. The
 * static methods ending in Defaults replace the arguments whose bit is set in mask with default
 * values before calling the full method.
 */
package media.command;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenvaro.media.matrix.command.FFmpegCmd;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import args.ArgsCustomizer;
import kotlin.text.StringsKt;

public final class CommandTools {

    /**
     * Shared instance used by the static splitVideoSegments to reach formatTime; the other methods
     * are instance methods on whichever object the caller holds.
     */
    public static final CommandTools instance = new CommandTools();
    /**
     * One worker thread for every submitted command, so a long encode delays everything queued
     * after it; cancel does not go through this queue.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Handler bound to the main thread's Looper; anything posted to it runs on the main thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    // Commands run in steps (reverse: split, reverse each segment, concat): the step now running for
    // the caller's listener, so that cancel reaches it, and the chains cancelled between two steps.
    private static final Map<CmdExecListener, CmdExecListener> chainSteps = new IdentityHashMap<>();
    /**
     * Both collections compare listeners by reference rather than equals, and every read or write
     * of either is done while holding the chainSteps monitor, so the step lookup and the cancel
     * flag change together.
     */
    private static final Set<CmdExecListener> cancelledChains = Collections.newSetFromMap(new IdentityHashMap<>());

    // Registers the step about to run for the caller's listener; false when the chain was cancelled.
    static boolean beginStep(CmdExecListener listener, CmdExecListener step) {
        synchronized (chainSteps) {
            // A cancel that arrived while no step was running is consumed here: the flag and the
            // mapping are both dropped, so the chain stops and a later chain that reuses the same
            // listener starts without a stale flag.
            if (cancelledChains.remove(listener)) {
                chainSteps.remove(listener);
                return false;
            }
            // put replaces the previous step, so cancel always targets the step registered most
            // recently for this listener.
            chainSteps.put(listener, step);
            return true;
        }
    }

    /**
     * Drops the step mapping and any pending cancel flag; without it the static map keeps the
     * listener reachable, and a leftover flag would make the next chain using that listener stop
     * at its first beginStep.
     */
    static void endChain(CmdExecListener listener) {
        synchronized (chainSteps) {
            chainSteps.remove(listener);
            cancelledChains.remove(listener);
        }
    }

    public final Handler getMainHandler() {
        return mainHandler;
    }

    // HH:MM:SS.mmm (ffmpeg's time form), milliseconds kept
    public final String formatTime(long time) {
        // Zero and negative times both give the zero stamp, so a reversed or empty range never
        // turns into a negative ffmpeg time.
        if (time <= 0L) {
            return "00:00:00.000";
        }
        long hourMillis = 3600000;
        long minuteMillis = 60000;
        // Example: 3723456 ms gives 1 hour, 123456 ms left, 2 minutes, 3 seconds and 456 ms, so
        // "01:02:03.456"; Locale.ROOT keeps ASCII digits whatever the device locale, which ffmpeg
        // needs to parse the value.
        return String.format(Locale.ROOT, "%02d:%02d:%02d.%03d", time / hourMillis,
                (time % hourMillis) / minuteMillis, (time % minuteMillis) / 1000, time % 1000);
    }

    /**
     * Re-encodes the whole file with video and audio both played backwards; ffmpeg's reverse and
     * areverse filters hold the entire decoded input in memory before writing, so memory use grows
     * with clip length.
     */
    public final void reverseVideo(String inputPath, String outputPath, CmdExecListener listener) {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        cmdList.add("-i");
        cmdList.add(inputPath);
        cmdList.add("-acodec");
        cmdList.add("aac");

        cmdList.add("-vcodec");
        cmdList.add("libx264");
        cmdList.add("-preset");
        cmdList.add("ultrafast");

        cmdList.add("-vf");
        cmdList.add("reverse");

        cmdList.add("-af");
        cmdList.add("areverse");

        cmdList.add("-y");
        cmdList.add(outputPath);
        // The duration probe runs inside the task, so it happens on the worker thread and after
        // any command queued earlier has finished.
        executor.submit(() -> {
            FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), FFmpegCmd.INSTANCE.getMediaDuration(inputPath),
                    listener);
        });
    }

    /**
     * Reverses list[index] and, through the step listener it creates, carries the list, index and
     * collected output list forward; an index past the end completes the caller's listener instead
     * of running anything.
     */
    public final void reverseSegments(File[] list, int index, List<String> reverseList, CmdExecListener listener) {
        // Empty list or index beyond the last file: nothing is run and onComplete is reported
        // straight away, skipped when listener is null.
        if (index >= list.length) {
            if (listener != null) {
                listener.onComplete();
            }
            return;
        }
        File file = list[index];
        // Example: segment /cache/1700/003.mp4 at index 3 gives /cache/1700/reverse_3.mp4, written
        // next to the segments.
        String reversePath = file.getParent() + "/reverse_" + index + ".mp4";
        CommandTools$ReverseListener step = new CommandTools$ReverseListener(reverseList, reversePath, file,
                listener, list, index);
        // Only a CommandTools$SplitListener caller takes part in chain cancellation; if a cancel
        // arrived between steps, beginStep returns false and the chain ends with onCancel instead
        // of starting the next reverse.
        if (listener instanceof CommandTools$SplitListener && !((CommandTools$SplitListener) listener).beginStep(step)) {
            listener.onCancel();
            return;
        }
        // reverseVideo only queues the command on the executor, so this method returns before the
        // segment is reversed.
        reverseVideo(file.getPath(), reversePath, step);
    }

    /**
     * Queues splitVideoSegments on the executor; outputPath here is the directory that receives
     * the numbered segment files.
     */
    public final void splitVideoAsync(String inputPath, String outputPath, long startTime, long endTime, float originSound, ArgsCustomizer customizer, CmdExecListener listener) {
        executor.submit(() -> {
            // splitVideoSegments takes endTime before startTime and the directory after the
            // customizer, and the arguments are passed in that order.
            splitVideoSegments(endTime, startTime, inputPath, originSound, customizer, outputPath, listener);
        });
    }

    /**
     * Cuts startTime..endTime into consecutive segment files in one ffmpeg run on the calling
     * thread; splitVideoAsync is the way to run it on the executor.
     */
    public static final void splitVideoSegments(long endTime, long startTime, String inputPath, float originSound,
                                                ArgsCustomizer customizer, String segmentDir, CmdExecListener listener) {
        long duration = endTime - startTime;
        // Whole seconds, truncated: 23900 ms gives 23.
        int seconds = (int) (duration / 1000.0F);
        int segmentTime = 5;
        // Clips of 5 s or less keep 5 s segments. Example: 23 s stops at 5 (remainder 3); 22 s
        // tries 5 (2) then 6 (4), so 6; 20 s goes 5 (0), 6 (2), 7 (6), so 7. The loop ends at
        // latest at seconds + 1, where the remainder equals seconds, so 6 s gets 7 s segments,
        // that is a single segment.
        if (seconds > 5) {
            // smallest segment length from 5 s on that leaves a last segment of at least 3 s
            for (; seconds % segmentTime < 3; segmentTime++) {}
        }
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        CommandTools tools = instance;
        // -ss before -i seeks in the input and restarts timestamps at zero, which is why -to below
        // is given the range length, not endTime.
        String start = tools.formatTime(startTime);
        cmdList.add("-ss");
        cmdList.add(start);
        cmdList.add("-i");
        cmdList.add(inputPath);
        cmdList.add("-to");
        cmdList.add(tools.formatTime(duration));
        cmdList.add("-f");
        cmdList.add("segment");
        cmdList.add("-segment_time");
        cmdList.add(String.valueOf(segmentTime));
        // A 9-frame GOP, no extra keyframes on scene cuts, and a keyframe forced at each multiple
        // of segmentTime let the segment muxer cut exactly at the segment boundaries.
        cmdList.add("-g");
        cmdList.add("9");
        cmdList.add("-sc_threshold");
        cmdList.add("0");
        cmdList.add("-force_key_frames");
        // Example: segmentTime 6 gives "expr:gte(t,n_forced*6)", forcing a keyframe once t reaches
        // 0, 6, 12 and so on.
        cmdList.add("expr:gte(t,n_forced*" + segmentTime + ")");
        cmdList.add("-af");
        cmdList.add("volume=" + originSound);
        cmdList.add("-acodec");
        cmdList.add("aac");
        cmdList.add("-vcodec");
        cmdList.add("libx264");
        cmdList.add("-preset");
        cmdList.add("ultrafast");
        if (customizer != null) {
            // Customizer arguments are added before -y and the output pattern, so they act as
            // output options and cannot displace the output path from the end.
            customizer.customize(cmdList);
        }
        cmdList.add("-y");
        // The segment muxer numbers the files from zero with three digits: 000.mp4, 001.mp4 and so
        // on inside segmentDir.
        cmdList.add(segmentDir + "/%03d.mp4");
        FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), duration, listener);
    }

    /**
     * Maps compression 0..1 onto an x264 constant rate factor: 0 gives "23.0", 0.5 gives "37.0", 1
     * gives "51.0", the top of the x264 range; higher values mean lower quality and smaller files.
     */
    public final void addCrfOption(List<String> cmd, float compression) {
        cmd.add("-crf");
        cmd.add(String.valueOf(28 * compression + 23));
    }

    /**
     * Generate a waveform picture from audio
     *
     * @param audioInputPath The input path of audio file.
     * @param picOutputPath  The output path of the picture.
     * @param listener       The callback of state of executing.
     * @param gain           The compand gain applied to the audio before drawing.
     * @param width          The width of the picture.
     * @param height         The height of the picture.
     * @param color          The color of the waveform (e.g. #FFFFFF).
     * @param sampleRate     The sample rate the audio is converted to before drawing.
     * @param customizer     Adds extra arguments to the command, may be null.
     */
    public final void generateWaveformImage(String audioInputPath,
                                            String picOutputPath,
                                            CmdExecListener listener,
                                            String gain,
                                            int width,
                                            int height,
                                            String color,
                                            int sampleRate,
                                            ArgsCustomizer customizer) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");
        //resource path
        cmd.add("-i");
        cmd.add(audioInputPath);

        //filters
        cmd.add("-filter_complex");
        // The audio is companded with the given gain, downmixed to mono at sampleRate and drawn as
        // one picture; with the defaults this reads
        // "…aformat=channel_layouts=mono:sample_rates=8000,showwavespic=s=1920x640:colors=#FFFFFF",
        // and gain is inserted unchecked.
        cmd.add("compand=gain=" + gain + ",aformat=channel_layouts=mono:sample_rates=" + sampleRate +
                ",showwavespic=s=" + width + "x" + height + ":colors=" + color);

        //remove video
        cmd.add("-vn");

        if (customizer != null) {
            customizer.customize(cmd);
        }

        //replace
        cmd.add("-y");
        cmd.add(picOutputPath);
        // Runs on the executor; the probed input duration is handed to exec as the progress
        // length.
        executor.submit(() -> {
            FFmpegCmd.INSTANCE.exec(cmd.toArray(new String[0]), FFmpegCmd.INSTANCE.getMediaDuration(audioInputPath),
                    listener);
        });
    }

    /**
     * Same as the full method with no customizer.
     */
    public final void generateWaveformImage(String audioInputPath, String picOutputPath, CmdExecListener listener,
                                            String gain, int width, int height, String color, int sampleRate) {
        generateWaveformImage(audioInputPath, picOutputPath, listener, gain, width, height, color, sampleRate, null);
    }

    /**
     * Bit i of mask selects the default for argument i after tools: 16 width 1920, 32 height 640,
     * 64 color "#FFFFFF", 128 sampleRate 8000, 256 no customizer; gain has no default and is
     * always passed through.
     */
    public static void generateWaveformImageDefaults(CommandTools tools, String audioInputPath, String picOutputPath, CmdExecListener listener, String gain, int width, int height, String color, int sampleRate, ArgsCustomizer customizer, int mask, Object obj) {
        if ((mask & 16) != 0) {
            width = 1920;
        }
        if ((mask & 32) != 0) {
            height = 640;
        }
        if ((mask & 64) != 0) {
            color = "#FFFFFF";
        }
        if ((mask & 128) != 0) {
            sampleRate = 8000;
        }
        if ((mask & 256) != 0) {
            customizer = null;
        }
        tools.generateWaveformImage(audioInputPath, picOutputPath, listener, gain, width, height, color, sampleRate, customizer);
    }

    /**
     * Cuts startTime..endTime, then scales the picture to fit inside resolution x height and pads
     * it to that box, running on the executor.
     */
    public final void cutAndScaleVideo(String inputPath, String outputPath, float compression, int resolution, int height, long startTime, long endTime, float originSound, CmdExecListener listener, ArgsCustomizer customizer) {
        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");

        String start = formatTime(startTime);
        cmd.add("-ss");
        cmd.add(start);

        cmd.add("-i");
        cmd.add(inputPath);

        // Example: startTime 5000, endTime 12000 gives -ss 00:00:05.000 and -to 00:00:07.000, a 7
        // s clip, since the input seek restarts timestamps at zero.
        String end = formatTime(endTime - startTime);
        cmd.add("-to");
        cmd.add(end);

        cmd.add("-acodec");
        cmd.add("aac");

        // The container is taken from the text after the last dot, lower-cased, so "clip.AVI"
        // selects the avi branch; a path with no dot yields the whole path and falls to libx264.
        String suffix = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        suffix = suffix.toLowerCase(Locale.ROOT);
        // AVI output uses MPEG-4 Part 2 at a fixed quantizer, and the compression value is
        // ignored; other containers get fast libx264 with the crf from addCrfOption.
        if ("avi".equals(suffix)) {
            cmd.add("-vcodec");
            cmd.add("mpeg4");
            cmd.add("-qscale");
            cmd.add("8.0");

        } else {
            cmd.add("-vcodec");
            cmd.add("libx264");
            cmd.add("-preset");
            cmd.add("ultrafast");
            addCrfOption(cmd, compression);
        }
        cmd.add("-af");
        cmd.add("volume=" + originSound);
        cmd.add("-vf");
        // Example: resolution 721, height 1280 on a 1920x1080 source scales it down to fit
        // 721x1280 keeping its aspect ratio, then pads to ceil(721/2)*2 = 722 by 1280 with the
        // picture centred.
        cmd.add("scale=" + resolution + ":" + height +
                ":force_original_aspect_ratio=decrease,pad=ceil(" + resolution + "/2)*2:ceil(" + height +
                "/2)*2:(ow-iw)/2:(oh-ih)/2");

        if (customizer != null) {
            customizer.customize(cmd);
        }

        cmd.add("-y");
        cmd.add(outputPath);
        // Progress length is the cut length, not the source length.
        executor.submit(() -> {
            FFmpegCmd.INSTANCE.exec(cmd.toArray(new String[0]), endTime - startTime, listener);
        });
    }

    /**
     * Compression 0 gives crf 23.
     */
    public final void cutVideoRange(String inputPath, String outputPath, long startTime, long endTime,
                                    float originSound, int width, int height, int x, int y,
                                    CmdExecListener listener, ArgsCustomizer customizer) {
        cutVideoRange(inputPath, outputPath, startTime, endTime, originSound, width, height, x, y, listener,
                customizer, 0f);
    }

    public final void cutVideoRange(String inputPath, String outputPath, long startTime, long endTime,
                                    float originSound, int width, int height, int x, int y,
                                    CmdExecListener listener, ArgsCustomizer customizer, float compression) {
        // Both times are absolute, because cutVideoCrop places -ss and -to after -i where they
        // count on the source timeline.
        String startStr = formatTime(startTime);
        String endStr = formatTime(endTime);
        cutVideoCrop(inputPath, outputPath, startStr, endStr, originSound, width, height, x, y,
                endTime - startTime, listener, customizer, compression);
    }

    /**
     * Crops a rectangle out of a time range on the calling thread; startTime and endTime are
     * ffmpeg time strings and duration is only the progress length.
     */
    public final void cutVideoCrop(String inputPath, String outputPath,
                                   String startTime, String endTime,
                                   float originSound, int width, int height, int x, int y,
                                   long duration, CmdExecListener listener, ArgsCustomizer customizer, float compression) {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        cmdList.add("-i");
        cmdList.add(inputPath);
        // As output options, -ss and -to make ffmpeg decode from the start of the file and discard
        // frames before startTime, which is slower for late cut points than an input seek.
        cmdList.add("-ss");
        cmdList.add(startTime);
        cmdList.add("-to");
        cmdList.add(endTime);

        cmdList.add("-acodec");
        cmdList.add("aac");

        String suffix = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        suffix = suffix.toLowerCase(Locale.ROOT);
        if ("avi".equals(suffix)) {
            cmdList.add("-vcodec");
            cmdList.add("mpeg4");
            cmdList.add("-qscale");
            cmdList.add("8.0");
        } else {
            cmdList.add("-vcodec");
            cmdList.add("libx264");
            cmdList.add("-preset");
            cmdList.add("ultrafast");
            addCrfOption(cmdList, compression);
        }
        cmdList.add("-vf");
        // Example: crop=640:360:100:50 keeps a 640x360 area whose top-left corner is 100 px from
        // the left and 50 px from the top.
        cmdList.add("crop=" + width + ":" + height + ":" + x + ":" + y);

        cmdList.add("-af");
        cmdList.add("volume=" + originSound);

        if (customizer != null) {
            customizer.customize(cmdList);
        }

        // replace the file
        cmdList.add("-y");
        cmdList.add(outputPath);
        // Runs on the calling thread; cutVideoRange does not move it to the executor.
        FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), duration, listener);
    }

    /**
     * mask bit 1024 drops the customizer and bit 2048 sets compression to 0; every other argument
     * is passed through unchanged.
     */
    public static void cutVideoRangeDefaults(CommandTools tools, String inputPath, String outputPath, long startTime, long endTime, float originSound, int width, int height, int x, int y, CmdExecListener listener, ArgsCustomizer customizer, float compression, int mask, Object obj) {
        if ((mask & 1024) != 0) {
            customizer = null;
        }
        if ((mask & 2048) != 0) {
            compression = 0.0f;
        }
        tools.cutVideoRange(inputPath, outputPath, startTime, endTime, originSound, width, height, x, y, listener, customizer, compression);
    }

    /**
     * Cut a video by specified the target resolution then splicing back
     * (It will lead to fill the margins with black).
     */
    public final void cutVideoToSize(String inputPath, String outputPath, long startTime, long endTime,
                                     float originSound, int width, int height, CmdExecListener listener,
                                     ArgsCustomizer customizer) {
        // Compression 0 gives crf 23.
        cutVideoToSize(inputPath, outputPath, startTime, endTime, originSound, width, height, listener, customizer, 0f);
    }

    public final void cutVideoToSize(String inputPath, String outputPath, long startTime, long endTime,
                                     float originSound, int width, int height, CmdExecListener listener,
                                     ArgsCustomizer customizer, float compression) {
        // These strings go to cutVideoToSizeWithPad, which takes its -to from the duration
        // argument.
        String startStr = formatTime(startTime);
        String endStr = formatTime(endTime);
        cutVideoToSizeWithPad(inputPath, outputPath, startStr, endStr, originSound,
                width, height, endTime - startTime, listener, customizer, compression);
    }

    /**
     * Fits a time range into an exact width x height frame on the calling thread, letterboxing the
     * rest of the frame in black.
     */
    public final void cutVideoToSizeWithPad(String inputPath, String outputPath,
                                            String startTime, String endTime,
                                            float originSound, int width, int height,
                                            long duration, CmdExecListener listener,
                                            ArgsCustomizer customizer, float compression) {
        // yuv420p needs an even frame size
        width -= width % 2;
        height -= height % 2;
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");

        // Input seek: ffmpeg jumps in the input and restarts timestamps, so -to is built from
        // duration rather than from the end time.
        cmdList.add("-ss");
        cmdList.add(startTime);

        cmdList.add("-i");
        cmdList.add(inputPath);

        cmdList.add("-to");
        cmdList.add(formatTime(duration));

        cmdList.add("-acodec");
        cmdList.add("aac");

        String suffix = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        suffix = suffix.toLowerCase(Locale.ROOT);
        if ("avi".equals(suffix)) {
            cmdList.add("-vcodec");
            cmdList.add("mpeg4");
            cmdList.add("-qscale");
            cmdList.add("8.0");

        } else {
            cmdList.add("-vcodec");
            cmdList.add("libx264");
            cmdList.add("-preset");
            cmdList.add("ultrafast");
            addCrfOption(cmdList, compression);
        }
        cmdList.add("-vf");
        // Example: 720x1280 on a 1920x1080 source scales to fit 720x1280 keeping the aspect ratio,
        // then pads to exactly 720x1280 with the picture centred; the even width and height from
        // above keep the pad size valid.
        cmdList.add("scale=" + width + ":" + height + ":force_original_aspect_ratio=decrease,pad=" + width + ":"
                + height + ":(ow-iw)/2:(oh-ih)/2");

        cmdList.add("-af");
        cmdList.add("volume=" + originSound);

        if (customizer != null) {
            customizer.customize(cmdList);
        }

        // 替换文件
        cmdList.add("-y");
        cmdList.add(outputPath);
        // Runs on the calling thread.
        FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), duration, listener);
    }

    /**
     * mask bit 256 drops the customizer and bit 512 sets compression to 0.
     */
    public static void cutVideoToSizeDefaults(CommandTools tools, String inputPath, String outputPath, long startTime, long endTime, float originSound, int width, int height, CmdExecListener listener, ArgsCustomizer customizer, float compression, int mask, Object obj) {
        if ((mask & 256) != 0) {
            customizer = null;
        }
        if ((mask & 512) != 0) {
            compression = 0.0f;
        }
        tools.cutVideoToSize(inputPath, outputPath, startTime, endTime, originSound, width, height, listener, customizer, compression);
    }

    /**
     * Cuts a time range and sets the audio level without changing the picture size, running on the
     * executor.
     */
    public final void cutVideoWithVolume(String inputPath, String outputPath, long startTime, long endTime, float originSound,
                                         CmdExecListener listener, float compression, ArgsCustomizer customizer) {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");

        String start = formatTime(startTime);
        cmdList.add("-ss");
        cmdList.add(start);

        cmdList.add("-i");
        cmdList.add(inputPath);

        // -to holds the length of the range because -ss sits before -i; 5000..12000 gives a 7 s
        // result.
        String end = formatTime(endTime - startTime);
        cmdList.add("-to");
        cmdList.add(end);

        cmdList.add("-acodec");
        cmdList.add("aac");

        String suffix = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        suffix = suffix.toLowerCase(Locale.ROOT);
        if ("avi".equals(suffix)) {
            cmdList.add("-vcodec");
            cmdList.add("mpeg4");
            cmdList.add("-qscale");
            cmdList.add("8.0");

        } else {
            cmdList.add("-vcodec");
            cmdList.add("libx264");
            cmdList.add("-preset");
            cmdList.add("ultrafast");
            addCrfOption(cmdList, compression);

        }

        cmdList.add("-af");
        cmdList.add("volume=" + originSound);

        if (customizer != null) {
            customizer.customize(cmdList);
        }

        cmdList.add("-y");
        cmdList.add(outputPath);
        // Progress length is the cut length.
        executor.submit(() -> {
            FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), endTime - startTime, listener);
        });
    }

    /**
     * mask bit 16 sets originSound to 1.0, 64 sets compression to 0 and 128 drops the customizer.
     */
    public static void cutVideoWithVolumeDefaults(CommandTools tools, String inputPath, String outputPath, long startTime, long endTime, float originSound, CmdExecListener listener, float compression, ArgsCustomizer customizer, int mask, Object obj) {
        if ((mask & 16) != 0) {
            originSound = 1.0f;
        }
        if ((mask & 64) != 0) {
            compression = 0.0f;
        }
        if ((mask & 128) != 0) {
            customizer = null;
        }
        tools.cutVideoWithVolume(inputPath, outputPath, startTime, endTime, originSound, listener, compression, customizer);
    }

    /**
     * Prepares a fresh segment directory next to outputPath and queues the split, handing a
     * CommandTools$SplitListener that knows the directory, the caller's listener and the final
     * output path.
     */
    public final void splitVideoToDir(String inputPath, String outputPath, long startTime, long endTime,
                                      float originSound, CmdExecListener listener, ArgsCustomizer customizer) {
        long currentTimeMillis = System.currentTimeMillis();
        // outputPath must contain a '/'; otherwise lastIndexOf gives -1 and substring throws
        // StringIndexOutOfBoundsException before anything is queued.
        String dirPath = outputPath.substring(0, outputPath.lastIndexOf("/"));
        // Named after the current time in milliseconds, so separate runs normally get separate
        // directories; two runs started in the same millisecond would share one.
        String segmentDir = dirPath + "/" + currentTimeMillis;
        File file = new File(segmentDir);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }

        CommandTools$SplitListener split = new CommandTools$SplitListener(file, listener, segmentDir, outputPath);
        // The split listener is registered as the chain's first step before the split is queued,
        // so a cancel issued while the split waits or runs is routed through the chain maps.
        split.beginStep(split);
        splitVideoAsync(inputPath, segmentDir, startTime, endTime, originSound, customizer, split);
    }

    public final void changeVideoSpeed(String inputPath, String outputPath, float speed, long startTime, long endTime,
                                       float originSound, CmdExecListener listener, ArgsCustomizer customizer) {
        // Compression 0 gives crf 23.
        changeVideoSpeed(inputPath, outputPath, speed, startTime, endTime, originSound, listener, 0f, customizer);
    }

    public final void changeVideoSpeed(String inputPath, String outputPath, float speed, long startTime, long endTime,
                                       float originSound, CmdExecListener listener, float compression, ArgsCustomizer customizer) {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");

        String start = formatTime(startTime);
        cmdList.add("-ss");
        cmdList.add(start);

        cmdList.add("-i");
        cmdList.add(inputPath);

        // The output is shorter by the speed factor: 10000 ms at speed 2 gives 5000 ms and -to
        // 00:00:05.000; at speed 0.5 it gives 20000 ms.
        String end = formatTime((long) ((endTime - startTime) / speed));

        cmdList.add("-to");
        cmdList.add(end);

        cmdList.add("-acodec");
        cmdList.add("aac");

        String suffix = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        suffix = suffix.toLowerCase(Locale.ROOT);
        if ("avi".equals(suffix)) {
            cmdList.add("-vcodec");
            cmdList.add("mpeg4");
            cmdList.add("-qscale");
            cmdList.add("8.0");

        } else {
            cmdList.add("-vcodec");
            cmdList.add("libx264");
            cmdList.add("-preset");
            cmdList.add("ultrafast");
            addCrfOption(cmdList, compression);

        }

        // -filter:a is left unused when the video has no audio track (screen recordings), where a
        // filter graph naming [0:a] fails
        cmdList.add("-filter:v");
        // Example: speed 2 gives "setpts=0.5*PTS", halving every frame timestamp; speed 0.5 gives
        // "setpts=2.0*PTS".
        cmdList.add("setpts=" + (1 / speed) + "*PTS");
        cmdList.add("-filter:a");
        // atempo changes audio speed without changing pitch, so at speed 2 and volume 0.8 this
        // reads "atempo=2.0,volume=0.8".
        cmdList.add("atempo=" + speed + ",volume=" + originSound);

        if (customizer != null) {
            customizer.customize(cmdList);
        }

        cmdList.add("-y");
        cmdList.add(outputPath);
        executor.submit(() -> {
            // Progress uses the same speed-adjusted length as -to.
            FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), (long) ((endTime - startTime) / speed),
                    listener);
        });
    }

    /**
     * mask bit 32 sets originSound to 1.0, 128 sets compression to 0 and 256 drops the customizer.
     */
    public static void changeVideoSpeedDefaults(CommandTools tools, String inputPath, String outputPath, float speed, long startTime, long endTime, float originSound, CmdExecListener listener, float compression, ArgsCustomizer customizer, int mask, Object obj) {
        if ((mask & 32) != 0) {
            originSound = 1.0f;
        }
        if ((mask & 128) != 0) {
            compression = 0.0f;
        }
        if ((mask & 256) != 0) {
            customizer = null;
        }
        tools.changeVideoSpeed(inputPath, outputPath, speed, startTime, endTime, originSound, listener, compression, customizer);
    }

    public final void transcodeVideo(String inputPath, String outputPath, int width, int height, long durationMs,
                                     CmdExecListener listener, ArgsCustomizer customizer) {
        // Scale 1 adds no scale filter, so the size is left unchanged.
        transcodeVideo(inputPath, outputPath, width, height, durationMs, listener, customizer, 1f);
    }

    // Converts the video to the output's container (its extension), scaled by [scale]
    public final void transcodeVideo(String inputPath, String outputPath, int width, int height, long durationMs,
                                     CmdExecListener listener, ArgsCustomizer customizer, float scale) {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        cmdList.add("-i");
        cmdList.add(inputPath);
        // Scaling needs a scale other than 1 and known positive dimensions; otherwise ffmpeg keeps
        // the source size.
        if (scale != 1f && width > 0 && height > 0) {
            // Each side is rounded down to an even number and kept at least 2: 1280x720 at 0.5
            // gives 640x360, and 1001 at 0.3 gives 300.
            int w = Math.max(2, (int) (width * scale / 2) * 2);
            int h = Math.max(2, (int) (height * scale / 2) * 2);
            cmdList.add("-vf");
            cmdList.add("scale=" + w + ":" + h);
        }
        String suffix = outputPath.substring(outputPath.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        if ("avi".equals(suffix)) {
            cmdList.add("-vcodec");
            cmdList.add("mpeg4");
            cmdList.add("-qscale");
            cmdList.add("8.0");
        } else {
            cmdList.add("-vcodec");
            cmdList.add("libx264");
            cmdList.add("-preset");
            cmdList.add("ultrafast");
        }
        // No -crf is added here, so libx264 runs at its default rate control and the compression
        // setting used elsewhere does not apply.
        cmdList.add("-acodec");
        cmdList.add("aac");
        if (customizer != null) {
            customizer.customize(cmdList);
        }
        cmdList.add("-y");
        cmdList.add(outputPath);
        // durationMs is passed as given; the input is not probed.
        executor.submit(() -> {
            FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), durationMs, listener);
        });
    }

    /**
     * Passes absolute times, because convertAudio places -ss and -to after -i; runs on the calling
     * thread like convertAudio.
     */
    public final void extractAudio(String inputPath, String outputPath, long startTime, long endTime, float originSound,
                                   CmdExecListener listener, ArgsCustomizer customizer) {
        String startStr = formatTime(startTime);
        String endStr = formatTime(endTime);
        convertAudio(inputPath, outputPath, startStr, endStr,
                originSound, endTime - startTime, listener, customizer);
    }

    // Stops the command at once (not through the executor, where it would wait behind the running one)
    public final void cancel(CmdExecListener cmdExecListener) {
        // With a chain step registered, the chain is flagged as cancelled and the running step's
        // listener is cancelled in place of the caller's; otherwise the caller's listener is
        // handed to FFmpegCmd.cancel unchanged.
        CmdExecListener target = cmdExecListener;
        synchronized (chainSteps) {
            CmdExecListener step = chainSteps.get(cmdExecListener);
            if (step != null) {
                cancelledChains.add(cmdExecListener);
                target = step;
            }
        }
        // Called after the monitor is released, so the chain lock is not held during
        // FFmpegCmd.cancel.
        FFmpegCmd.INSTANCE.cancel(target);
    }

    /**
     * Start converting and extracting audio.
     *
     * @param inputPath  The path of input resource.
     * @param outputPath The path of the output audio.
     * @param startTime  The start time for extracting audio.
     * @param endTime    The end time for extracting audio.
     * @param volume     The volume of the output audio.
     * @param duration   The duration of the extracted range.
     * @param listener   Listen for completion
     */
    public final void convertAudio(String inputPath, String outputPath, String startTime,
                                   String endTime, float volume,
                                   long duration, CmdExecListener listener, ArgsCustomizer customizer) {
        // Example: "song.MP3" gives "mp3"; the extension alone chooses the encoder in
        // addAudioCodecArgs.
        String audioFormat = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        audioFormat = audioFormat.toLowerCase(Locale.ROOT);
        Log.i("CommandTools", "audioFormat = " + audioFormat);
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        //resource path
        cmdList.add("-i");
        cmdList.add(inputPath);

        //remove video
        cmdList.add("-vn");
        // A duration of zero or less keeps the whole file: no time options are added.
        if (duration > 0) {
            cmdList.add("-ss");
            cmdList.add(startTime);

            cmdList.add("-to");
            cmdList.add(endTime);
        }
        // An unsupported extension reports onFailure, when a listener is given, and runs nothing.
        if (!addAudioCodecArgs(audioFormat, cmdList)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // The volume option is added only when volume is not exactly 1.
        boolean isVolume100 = volume == 1f;
        if (!isVolume100) {
            cmdList.add("-filter:");
            cmdList.add("volume=" + volume);
        }

        if (customizer != null) {
            customizer.customize(cmdList);
        }
        //replace output resource
        cmdList.add("-y");
        cmdList.add(outputPath);

        // Runs on the calling thread.
        FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), duration, listener);
    }

    /**
     * Renders a time range as a looping GIF on the calling thread, with a palette computed from
     * the clip itself.
     */
    public final void convertToGif(String inputPath, String gifPath, long startTime, long endTime, int width, int height, CmdExecListener listener, int fps, ArgsCustomizer customizer) {
        String startStr = formatTime(startTime);
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");

        cmdList.add("-ss");
        // Times are given in seconds before -i, so both are input options: startTime 1500 and
        // endTime 4000 give -ss 1.5 and -t 2.5.
        cmdList.add((float) startTime / 1000 + "");

        cmdList.add("-t");
        cmdList.add((float) (endTime - startTime) / 1000 + "");
        cmdList.add("-i");
        cmdList.add(inputPath);

        cmdList.add("-vf");
        // The filtered stream is split in two: palettegen builds a palette from one copy and
        // paletteuse maps the other copy onto it, giving better GIF colours in a single pass.
        cmdList.add("fps=" + fps + ",scale=" + width + ":" + height +
                ":flags=lanczos,split[s0][s1];[s0]palettegen[p];[s1][p]paletteuse");

        // 0 makes the GIF loop without end.
        cmdList.add("-loop");
        cmdList.add("0");

        if (customizer != null) {
            customizer.customize(cmdList);
        }
        //replace output resource
        cmdList.add("-y");
        cmdList.add(gifPath);
        FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), endTime - startTime, listener);
    }

    /**
     * Writes a concat list with one "file" entry per input path, replacing any file already at
     * concatFilePath.
     */
    public final void writeConcatFile(List<String> inputList, String concatFilePath) {
        String content = "";
        int len = inputList.size();
        for (int i = 0; i < len; i++) {
            // quote the path so spaces and quotes in it do not break the concat list
            String quotedPath = "'" + String.valueOf(inputList.get(i)).replace("'", "'\\''") + "'";
            content += StringsKt.trimIndent("\n            file " + quotedPath + "\n            \n            ");
        }
        try {
            File file = new File(concatFilePath);
            // The old list is deleted first, so entries from an earlier call never stay in the new
            // file.
            if (file.isFile() && file.exists()) {
                file.delete();
            }
            File parentFile = file.getParentFile();
            if (parentFile != null) {
                parentFile.mkdirs();
            }
            file.createNewFile();
            // "rwd" writes content to the device synchronously; after createNewFile the length is
            // 0, so the seek lands at the start.
            try (RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd")) {
                randomAccessFile.seek(file.length());
                String s = content;
                Charset charset = StandardCharsets.UTF_8;
                byte[] sBytes = s.getBytes(charset);
                randomAccessFile.write(sBytes);
            }
            Log.e("CommandTools", "concat path:" + concatFilePath);
        } catch (Exception e) {
            // Failures are only logged; the method returns normally and callers such as
            // buildConcatCommand carry on with whatever is on disk.
            Log.e("CommandTools", "Error on write File:" + e);
        }
    }

    /**
     * Adds the encoder for the output extension and returns true; for any other extension it
     * returns false and leaves cmdList unchanged.
     */
    public final boolean addAudioCodecArgs(String audioFormat, List<String> cmdList) {
        switch (audioFormat) {
            case "mp3":
                cmdList.add("-acodec");
                cmdList.add("libmp3lame");
                break;
            case "aac":
                cmdList.add("-acodec");
                cmdList.add("aac");
                break;
            case "wav":
                cmdList.add("-acodec");
                cmdList.add("pcm_s16le");
                break;
            case "ogg":
                cmdList.add("-acodec");
                cmdList.add("libvorbis");
                break;
            // Matching is exact and case-sensitive, which is why callers lower-case the extension
            // first.
            default:
                return false;
        }
        return true;
    }

    /**
     * Joins audio files end to end into one output, running on the executor.
     */
    public final void concatAudioFiles(List<String> audioList, String outputPath, CmdExecListener listener,
                                       ArgsCustomizer customizer) {
        String audioFormat = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        audioFormat = audioFormat.toLowerCase(Locale.ROOT);
        Log.i("CommandTools", "audioFormat = " + audioFormat);

        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");

        StringBuilder filterStr = new StringBuilder();
        int index = 0;
        for (String audioFile : audioList) {
            cmdList.add("-i");
            cmdList.add(audioFile);
            // Builds labels for the first stream of each input: two files give "[0:0] [1:0]
            // concat=n=2:v=0:a=1 [a]" below.
            filterStr.append("[" + index + ":0] ");
            index++;
        }
        cmdList.add("-filter_complex");
        cmdList.add(filterStr + "concat=n=" + audioList.size() + ":v=0:a=1 [a]");
        cmdList.add("-map");
        cmdList.add("[a]");

        // The encoder check comes after the inputs and filter are in the list; on failure the list
        // is dropped and nothing runs.
        if (!addAudioCodecArgs(audioFormat, cmdList)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        if (customizer != null) {
            customizer.customize(cmdList);
        }

        cmdList.add("-vn");
        //replace output resource
        cmdList.add("-y");
        cmdList.add(outputPath);
        executor.submit(() -> {
            long duration = 0L;
            // Progress length is the sum of the probed durations, since concat plays the inputs
            // one after another.
            for (String audioFile : audioList) {
                long itemDur = FFmpegCmd.INSTANCE.getMediaDuration(audioFile);
                duration += itemDur;
            }
            FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), duration > 0 ? duration : 0L, listener);
        });
    }

    /**
     * Cuts a range from an audio file with optional fades and volume, running on the calling
     * thread.
     */
    public final void cutAudioWithFade(String inputPath, String outputPath, long startTime, long endTime, float volume,
                                       float fadeInDuration, float fadeOutDuration, long duration, CmdExecListener listener,
                                       ArgsCustomizer customizer) {
        String audioFormat = outputPath.substring(outputPath.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);

        List<String> cmd = new ArrayList<>();
        cmd.add("ffmpeg");

        cmd.add("-i");
        cmd.add(inputPath);

        // Output-side seek with absolute times; cutAudio only calls this with a positive duration,
        // so the range is applied on that path.
        if (duration > 0) {
            cmd.add("-ss");
            cmd.add(formatTime(startTime));

            cmd.add("-to");
            cmd.add(formatTime(endTime));
        }
        if (!addAudioCodecArgs(audioFormat, cmd)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }

        // No filter is added when there are no fades and the volume is exactly 1.
        if (fadeInDuration > 0 || fadeOutDuration > 0 || volume != 1.0f) {
            StringBuilder filters = new StringBuilder();
            if (fadeInDuration > 0) {
                // Fade starts are absolute seconds: startTime 2000 and endTime 10000 with
                // fadeOutDuration 1.5 give a fade in at 2.0 and a fade out starting at 8.5.
                filters.append("afade=t=in:st=" + (startTime / 1000f) + ":d=" + fadeInDuration + ",");
            }
            if (fadeOutDuration > 0) {
                filters.append("afade=t=out:st=" + (endTime / 1000f - fadeOutDuration) + ":d=" + fadeOutDuration + ",");
            }
            if (volume != 1.0f) {
                filters.append("volume=" + volume);
            } else {
                filters.append("volume=1.0");
            }
            cmd.add("-af");
            cmd.add(filters.toString());
        }
        if (customizer != null) {
            customizer.customize(cmd);
        }
        cmd.add("-vn");
        cmd.add("-y");
        cmd.add(outputPath);
        // Runs on the calling thread.
        FFmpegCmd.INSTANCE.exec(cmd.toArray(new String[0]), duration, listener);
    }

    /**
     * Rejects empty or reversed ranges with onFailure and a log line, before any command is built.
     */
    public final void cutAudio(String inputPath, String outputPath, CmdExecListener listener, long startTime, long endTime,
                               float volume, float fadeInDuration, float fadeOutDuration, ArgsCustomizer customizer) {
        long duration = endTime - startTime;
        if (duration <= 0) {
            if (listener != null) {
                listener.onFailure();
            }
            Log.e("CommandTools", "audioCut failed: duration <= 0");
            return;
        }
        cutAudioWithFade(inputPath, outputPath, startTime, endTime, volume, fadeInDuration, fadeOutDuration,
                duration, listener, customizer);
    }

    /**
     * Re-encodes a whole audio file to the format given by the output extension, running on the
     * executor.
     */
    public final void convertAudioFile(String inputPath, String outputPath, CmdExecListener listener,
                                       ArgsCustomizer customizer) {
        String audioFormat = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        audioFormat = audioFormat.toLowerCase(Locale.ROOT);
        Log.i("CommandTools", "audioFormat = " + audioFormat);
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");
        //resource path
        cmdList.add("-i");
        cmdList.add(inputPath);
        if (!addAudioCodecArgs(audioFormat, cmdList)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (customizer != null) {
            customizer.customize(cmdList);
        }
        //remove video
        cmdList.add("-vn");
        //replace output resource
        cmdList.add("-y");
        cmdList.add(outputPath);
        // Probing happens on the worker thread; a probe result of zero or less is passed to exec
        // as 0.
        executor.submit(() -> {
            long duration = FFmpegCmd.INSTANCE.getMediaDuration(inputPath);
            Log.i("CommandTools", "audioConcat: itemDur = " + duration);
            duration += 0L;
            FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), duration > 0 ? duration : 0L, listener);
        });
    }

    /**
     * Mixes all inputs into one track that lasts as long as the longest input, running on the
     * executor.
     */
    public final void mixAudioFiles(List<String> audioList, String outputPath, CmdExecListener listener,
                                    ArgsCustomizer customizer) {
        String audioFormat = outputPath.substring(outputPath.lastIndexOf(".") + 1)
                .toLowerCase(Locale.ROOT);
        Log.i("CommandTools", "audioFormat = " + audioFormat);
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");

        for (String audioFile : audioList) {
            cmdList.add("-i");
            cmdList.add(audioFile);
        }
        cmdList.add("-filter_complex");
        // Example: three inputs give "amix=inputs=3:duration=longest".
        cmdList.add("amix=inputs=" + audioList.size() + ":duration=longest");

        if (!addAudioCodecArgs(audioFormat, cmdList)) {
            if (listener != null) {
                listener.onFailure();
            }
            return;
        }
        if (customizer != null) {
            customizer.customize(cmdList);
        }

        cmdList.add("-vn");
        //replace output resource
        cmdList.add("-y");
        cmdList.add(outputPath);
        executor.submit(() -> {
            long duration = 0L;
            // Progress length is the longest input, matching duration=longest: inputs of 30 s and
            // 45 s give 45 s.
            for (String audioFile : audioList) {
                long itemDur = FFmpegCmd.INSTANCE.getMediaDuration(audioFile);
                if (itemDur > duration) {
                    duration = itemDur;
                }
            }
            FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), duration > 0 ? duration : 0L, listener);
        });
    }

    /**
     * Appends -metadata title=, artist= and album= pairs for each non-null value; it must be
     * called before the output path is added, since ffmpeg applies options to the output that
     * follows them.
     */
    public final void addMetadata(List<String> cmdList, String title, String artist, String album) {
        if (title != null) {
            cmdList.add("-metadata");
            cmdList.add("title=" + title);
        }
        if (artist != null) {
            cmdList.add("-metadata");
            cmdList.add("artist=" + artist);
        }
        if (album != null) {
            cmdList.add("-metadata");
            cmdList.add("album=" + album);
        }
    }

    /**
     * Compression 0 gives crf 23.
     */
    public final void rotateFlipVideo(String inputPath, String outputPath, boolean flipHorizontal, boolean flipVertical,
                                      int rotate, long startTime, long endTime, float originSound, CmdExecListener listener,
                                      ArgsCustomizer customizer) {
        rotateFlipVideo(inputPath, outputPath, flipHorizontal, flipVertical, rotate, startTime, endTime, originSound,
                listener, 0f, customizer);
    }

    /**
     * Cuts a time range and applies horizontal and vertical flips and a rotation in 90-degree
     * steps, running on the executor.
     */
    public final void rotateFlipVideo(String inputPath, String outputPath, boolean flipHorizontal, boolean flipVertical,
                                      int rotate, long startTime, long endTime, float originSound, CmdExecListener listener,
                                      float compression, ArgsCustomizer customizer) {
        List<String> cmdList = new ArrayList<>();
        cmdList.add("ffmpeg");

        String start = formatTime(startTime);
        cmdList.add("-ss");
        cmdList.add(start);

        cmdList.add("-i");
        cmdList.add(inputPath);

        // Range length, because -ss sits before -i.
        String end = formatTime(endTime - startTime);
        cmdList.add("-to");
        cmdList.add(end);

        StringBuilder filters = new StringBuilder();

        if (flipHorizontal) {
            filters.append("hflip,");
        }
        if (flipVertical) {
            filters.append("vflip,");
        }

        // transpose=1 turns the picture 90 degrees clockwise and transpose=2 turns it 90 degrees
        // counterclockwise, so 270 uses one transpose=2 and 180 uses two.
        switch (rotate) {
            case 90:
                filters.append("transpose=1");
                break;

            case 180:
                filters.append("transpose=2,transpose=2");
                break;

            case 270:
                filters.append("transpose=2");
                break;
            default:
                // Any other angle leaves a trailing comma after the flips, so it is removed here:
                // flipHorizontal alone gives "hflip", both flips give "hflip,vflip".
                if ((flipHorizontal || flipVertical)
                        && filters.length() > 0) {
                    filters.deleteCharAt(filters.length() - 1);
                }
                break;
        }

        // Example: flipHorizontal with rotate 90 gives -vf "hflip,transpose=1".
        if (rotate > 0 || flipHorizontal || flipVertical) {
            cmdList.add("-vf");
            cmdList.add(filters.toString());
        }

        cmdList.add("-af");
        cmdList.add("volume=" + originSound);

        cmdList.add("-acodec");
        cmdList.add("aac");

        String suffix = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        suffix = suffix.toLowerCase(Locale.ROOT);
        if ("avi".equals(suffix)) {
            cmdList.add("-vcodec");
            cmdList.add("mpeg4");
            cmdList.add("-qscale");
            cmdList.add("8.0");

        } else {
            cmdList.add("-vcodec");
            cmdList.add("libx264");
            cmdList.add("-preset");
            cmdList.add("ultrafast");
            addCrfOption(cmdList, compression);

        }
        if (customizer != null) {
            customizer.customize(cmdList);
        }
        cmdList.add("-y");
        cmdList.add(outputPath);
        // Progress length is the cut length.
        executor.submit(() -> {
            FFmpegCmd.INSTANCE.exec(cmdList.toArray(new String[0]), endTime - startTime, listener);
        });
    }

    /**
     * mask bit 128 sets originSound to 1.0, 512 sets compression to 0 and 1024 drops the
     * customizer.
     */
    public static void rotateFlipVideoDefaults(CommandTools tools, String inputPath, String outputPath, boolean flipHorizontal, boolean flipVertical, int rotate, long startTime, long endTime, float originSound, CmdExecListener listener, float compression, ArgsCustomizer customizer, int mask, Object obj) {
        if ((mask & 128) != 0) {
            originSound = 1.0f;
        }
        if ((mask & 512) != 0) {
            compression = 0.0f;
        }
        if ((mask & 1024) != 0) {
            customizer = null;
        }
        tools.rotateFlipVideo(inputPath, outputPath, flipHorizontal, flipVertical, rotate, startTime, endTime,
                originSound, listener, compression, customizer);
    }

    /**
     * Static form of buildConcatCommand taking the instance as its first argument.
     */
    public static final String[] buildConcatArgs(CommandTools receiver, String cacheDir, List<String> outputList, String outputPath) {
        return receiver.buildConcatCommand(cacheDir, outputList, outputPath);
    }

    /**
     * Static form of reverseSegments taking the instance as its first argument.
     */
    public static final void reverseFrom(CommandTools receiver, File[] fileList, int index, List<String> outputList, CmdExecListener listener) {
        receiver.reverseSegments(fileList, index, outputList, listener);
    }

    /**
     * Returns cacheDir/ff_concat.txt after removing any existing file and creating missing parent
     * directories; the name is fixed, so each call with the same cacheDir replaces the previous
     * list.
     */
    public final String prepareConcatFile(String cacheDir) {
        String concatFilePath = cacheDir + File.separator + "ff_concat.txt";
        new File(concatFilePath).delete();
        File concatFile = new File(concatFilePath);
        File parentFile = concatFile.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            File parentFile2 = concatFile.getParentFile();
            if (parentFile2 != null) {
                parentFile2.mkdirs();
            }
        }
        return concatFilePath;
    }

    /**
     * Writes the concat list for outputList and returns the argument array for joining the files;
     * it does not run the command.
     */
    public final String[] buildConcatCommand(String cacheDir, List<String> outputList, String outputPath) {
        String concatFilePath = prepareConcatFile(cacheDir);
        writeConcatFile(outputList, concatFilePath);

        List<String> command = new ArrayList<>();
        command.add("ffmpeg");
        command.add("-f");
        command.add("concat");
        // -safe 0 lets the concat list hold absolute paths and names the concat reader would
        // otherwise reject.
        command.add("-safe");
        command.add("0");
        command.add("-i");
        command.add(concatFilePath);

        String formatSufix = outputPath.substring(outputPath.lastIndexOf(".") + 1);
        formatSufix = formatSufix.toLowerCase(Locale.ROOT);
        // Files are re-encoded rather than stream-copied, so inputs with differing encoding
        // settings can still be joined.
        if ("avi".equals(formatSufix)) {
            command.add("-vcodec");
            command.add("mpeg4");
            command.add("-qscale");
            command.add("8.0");
        } else {
            command.add("-vcodec");
            command.add("libx264");
            command.add("-preset");
            command.add("ultrafast");
        }
        command.add("-acodec");
        command.add("aac");
        // Limits the encoder to 5 threads.
        command.add("-threads");
        command.add("5");
        command.add("-y");
        command.add(outputPath);
        return command.toArray(new String[0]);
    }
}
