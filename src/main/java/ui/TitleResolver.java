/*
 * Maps an integer operation type to the string resource used as a screen title, through one shared
 * stateless INSTANCE.
 */
package ui;

import androidx.annotation.StringRes;

import com.fenvaro.videotoolui.R;

public final class TitleResolver {

    public static final TitleResolver INSTANCE = new TitleResolver();

    @StringRes
    public final int getTitleRes(int type) {
        int titleRes;
        switch (type) {
            case 12544: {
                titleRes = R.string.title_video_transcode;
                break;
            }
            case 12545: {
                titleRes = R.string.title_video_clip;
                break;
            }
            case 12546: {
                titleRes = R.string.title_video_crop;
                break;
            }
            case 12548: {
                titleRes = R.string.title_video_compress;
                break;
            }
            case 12549: {
                titleRes = R.string.title_video_speed;
                break;
            }
            case 12550: {
                titleRes = R.string.title_video_merge;
                break;
            }
            case 12551: {
                titleRes = R.string.title_video_gif;
                break;
            }
            case 12552: {
                titleRes = R.string.title_video_rotate;
                break;
            }
            case 12553: {
                titleRes = R.string.title_video_reverse;
                break;
            }
            case 12800: {
                titleRes = R.string.title_audio_format_conversion;
                break;
            }
            case 12801: {
                titleRes = R.string.title_audio_clip;
                break;
            }
            case 12802: {
                titleRes = R.string.title_audio_splicing;
                break;
            }
            case 12803: {
                titleRes = R.string.title_audio_mix;
                break;
            }
            case 12560: {
                titleRes = R.string.title_template;
                break;
            }
            // Any unlisted value, such as 0, a negative number or 12900, falls through to
            // title_video_2_audio, so the method always returns a resource id and never throws.
            default: {
                titleRes = R.string.title_video_2_audio;
                break;
            }
        }
        return titleRes;
    }
}
