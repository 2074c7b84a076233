/*
 * Resolves data binding for this module's layouts through three tables that must stay in step.
 * layoutIds maps each layout resource id to a local id from 1 to 29. getDataBinder switches on
 * that local id and checks the view's tag before building the matching binding class.
 * InnerLayoutIdLookup maps each tag string back to its layout id for getLayoutId. InnerBrLookup
 * turns binding variable ids into names, and collectDependencies adds the base adapters mapper.
 */
package com.fenvaro.videotoolui;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AlbumsSelectItemBindingImpl;
import app.databinding.ArtsSelectItemBindingImpl;
import app.databinding.AudioClipBindingImpl;
import app.databinding.AudioOutputItemBindingImpl;
import app.databinding.FadeDialogBindingImpl;
import app.databinding.FragmentMediaExploreBindingImpl;
import app.databinding.FragmentVideoGifEditorBinding;
import app.databinding.ImageDialogLayoutBindingImpl;
import app.databinding.MediaExploreSelectedItemBindingImpl;
import app.databinding.MediaExploreSelectedItemCheckBindingImpl;
import app.databinding.MediaListItemBinding2;
import app.databinding.MediaListItemBindingImpl;
import app.databinding.MediaPlayerBindingImpl;
import app.databinding.MediaSavedBindingImpl;
import app.databinding.MediaSavedItemListBindingImpl;
import app.databinding.MediaStoreBindingImpl;
import app.databinding.MediaStoreItemBindingImpl;
import app.databinding.OutputTypeItemBindingImpl;
import app.databinding.RatioCheckItemBinding;
import app.databinding.RatioListBinding;
import app.databinding.SelectedMediaBinding;
import app.databinding.SpeedCustomDialogBindingImpl;
import app.databinding.TranscodeBindingImpl;
import app.databinding.VideoClipEditorBindingImpl;
import app.databinding.VideoDialogBindingImpl;
import app.databinding.VideoOutputTypeItemBindingImpl;
import app.databinding.VideoQualityItemBinding2;
import app.databinding.VideoRotateItemBindingImpl;
import app.databinding.VolumeDialogBindingImpl;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.BR;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * The capacity of 29 matches the entries put below. Local ids start at 1 so that 0, which
     * SparseIntArray.get returns for a missing key, can stand for an unknown layout.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(29);

    static {
        // Local ids follow the alphabetical order of the layout names. Each one must equal the
        // case label in getDataBinder that builds that layout's binding.
        layoutIds.put(R.layout.albums_select_item_list, 1);
        layoutIds.put(R.layout.arts_select_item_list, 2);
        layoutIds.put(R.layout.audio_output_item, 3);
        layoutIds.put(R.layout.audio_transcode_item_list, 4);
        layoutIds.put(R.layout.fade_dialog_layout, 5);
        layoutIds.put(R.layout.fragment_audio_clip, 6);
        layoutIds.put(R.layout.fragment_media_explore, 7);
        layoutIds.put(R.layout.fragment_media_list, 8);
        layoutIds.put(R.layout.fragment_media_saved, 9);
        layoutIds.put(R.layout.fragment_media_store, 10);
        layoutIds.put(R.layout.fragment_media_transcode, 11);
        layoutIds.put(R.layout.fragment_video_clip_editor, 12);
        layoutIds.put(R.layout.fragment_video_gif_editor, 13);
        layoutIds.put(R.layout.image_dialog_layout, 14);
        layoutIds.put(R.layout.media_explore_item_list, 15);
        layoutIds.put(R.layout.media_explore_selected_item_list, 16);
        layoutIds.put(R.layout.media_list_item_list, 17);
        layoutIds.put(R.layout.media_player_layout, 18);
        layoutIds.put(R.layout.media_saved_item_list, 19);
        layoutIds.put(R.layout.media_store_item_list, 20);
        layoutIds.put(R.layout.ratio_dialog_layout, 21);
        layoutIds.put(R.layout.ratio_item, 22);
        layoutIds.put(R.layout.speed_custom_dialog_layout, 23);
        layoutIds.put(R.layout.video_dialog_layout, 24);
        layoutIds.put(R.layout.video_fps_item, 25);
        layoutIds.put(R.layout.video_quality_item, 26);
        layoutIds.put(R.layout.video_rotate_item, 27);
        layoutIds.put(R.layout.video_speed_item, 28);
        layoutIds.put(R.layout.volume_dialog_layout, 29);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Lists the data binding library's base adapters mapper as a mapper this one depends on.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // For R.layout.ratio_item the lookup gives 22, so case 22 runs. A layout id never put into
        // layoutIds gives 0, skips the switch, and the method returns null.
        int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            // The tag comes from the root view passed in. Because it is compared with equals
            // against String literals, a tag that is not a String never matches.
            final Object tag = view.getTag();
            // A registered layout whose root view carries no tag is an error, not a null result.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Example: a view from fade_dialog_layout tagged layout/fade_dialog_layout_0 gets
            // local id 5 and a FadeDialogBindingImpl. The same layout tagged
            // layout/fade_dialog_layout_1 throws IllegalArgumentException.
            switch(localizedLayoutId) {
                // Each case accepts only the layout name with the _0 suffix as its tag. Any other
                // tag throws with the received value instead of returning null.
                case  1:
                    if ("layout/albums_select_item_list_0".equals(tag)) {
                        return new AlbumsSelectItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for albums_select_item_list is invalid. Received: " + tag);
                case  2:
                    if ("layout/arts_select_item_list_0".equals(tag)) {
                        return new ArtsSelectItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for arts_select_item_list is invalid. Received: " + tag);
                case  3:
                    if ("layout/audio_output_item_0".equals(tag)) {
                        return new AudioOutputItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for audio_output_item is invalid. Received: " + tag);
                // The audio_transcode_item_list layout is bound by MediaListItemBinding2, so a
                // caller inflating it through data binding receives that class.
                case  4:
                    if ("layout/audio_transcode_item_list_0".equals(tag)) {
                        return new MediaListItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for audio_transcode_item_list is invalid. Received: " + tag);
                case  5:
                    if ("layout/fade_dialog_layout_0".equals(tag)) {
                        return new FadeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fade_dialog_layout is invalid. Received: " + tag);
                case  6:
                    if ("layout/fragment_audio_clip_0".equals(tag)) {
                        return new AudioClipBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_audio_clip is invalid. Received: " + tag);
                case  7:
                    if ("layout/fragment_media_explore_0".equals(tag)) {
                        return new FragmentMediaExploreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media_explore is invalid. Received: " + tag);
                // The fragment_media_list layout is bound by SelectedMediaBinding.
                case  8:
                    if ("layout/fragment_media_list_0".equals(tag)) {
                        return new SelectedMediaBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media_list is invalid. Received: " + tag);
                case  9:
                    if ("layout/fragment_media_saved_0".equals(tag)) {
                        return new MediaSavedBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media_saved is invalid. Received: " + tag);
                case  10:
                    if ("layout/fragment_media_store_0".equals(tag)) {
                        return new MediaStoreBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media_store is invalid. Received: " + tag);
                case  11:
                    if ("layout/fragment_media_transcode_0".equals(tag)) {
                        return new TranscodeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_media_transcode is invalid. Received: " + tag);
                case  12:
                    if ("layout/fragment_video_clip_editor_0".equals(tag)) {
                        return new VideoClipEditorBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_clip_editor is invalid. Received: " + tag);
                // Case 13 builds FragmentVideoGifEditorBinding. Cases 4, 8, 21, 22 and 26 also
                // build classes without the Impl suffix, and each is constructed with the same
                // component and view pair.
                case  13:
                    if ("layout/fragment_video_gif_editor_0".equals(tag)) {
                        return new FragmentVideoGifEditorBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_video_gif_editor is invalid. Received: " + tag);
                case  14:
                    if ("layout/image_dialog_layout_0".equals(tag)) {
                        return new ImageDialogLayoutBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for image_dialog_layout is invalid. Received: " + tag);
                // The media_explore_item_list layout gets
                // MediaExploreSelectedItemCheckBindingImpl, which differs from the class that case
                // 16 builds for media_explore_selected_item_list.
                case  15:
                    if ("layout/media_explore_item_list_0".equals(tag)) {
                        return new MediaExploreSelectedItemCheckBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for media_explore_item_list is invalid. Received: " + tag);
                case  16:
                    if ("layout/media_explore_selected_item_list_0".equals(tag)) {
                        return new MediaExploreSelectedItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for media_explore_selected_item_list is invalid. Received: " + tag);
                case  17:
                    if ("layout/media_list_item_list_0".equals(tag)) {
                        return new MediaListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for media_list_item_list is invalid. Received: " + tag);
                case  18:
                    if ("layout/media_player_layout_0".equals(tag)) {
                        return new MediaPlayerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for media_player_layout is invalid. Received: " + tag);
                case  19:
                    if ("layout/media_saved_item_list_0".equals(tag)) {
                        return new MediaSavedItemListBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for media_saved_item_list is invalid. Received: " + tag);
                case  20:
                    if ("layout/media_store_item_list_0".equals(tag)) {
                        return new MediaStoreItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for media_store_item_list is invalid. Received: " + tag);
                // RatioListBinding binds the ratio dialog, and RatioCheckItemBinding binds
                // ratio_item in case 22.
                case  21:
                    if ("layout/ratio_dialog_layout_0".equals(tag)) {
                        return new RatioListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ratio_dialog_layout is invalid. Received: " + tag);
                case  22:
                    if ("layout/ratio_item_0".equals(tag)) {
                        return new RatioCheckItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for ratio_item is invalid. Received: " + tag);
                case  23:
                    if ("layout/speed_custom_dialog_layout_0".equals(tag)) {
                        return new SpeedCustomDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for speed_custom_dialog_layout is invalid. Received: " + tag);
                case  24:
                    if ("layout/video_dialog_layout_0".equals(tag)) {
                        return new VideoDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_dialog_layout is invalid. Received: " + tag);
                // The video_fps_item layout is bound by VideoOutputTypeItemBindingImpl, and case
                // 28 binds video_speed_item with OutputTypeItemBindingImpl. Changing either class
                // means editing only its own case.
                case  25:
                    if ("layout/video_fps_item_0".equals(tag)) {
                        return new VideoOutputTypeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_fps_item is invalid. Received: " + tag);
                case  26:
                    if ("layout/video_quality_item_0".equals(tag)) {
                        return new VideoQualityItemBinding2(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_quality_item is invalid. Received: " + tag);
                case  27:
                    if ("layout/video_rotate_item_0".equals(tag)) {
                        return new VideoRotateItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_rotate_item is invalid. Received: " + tag);
                case  28:
                    if ("layout/video_speed_item_0".equals(tag)) {
                        return new OutputTypeItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for video_speed_item is invalid. Received: " + tag);
                case  29:
                    // This is the last case. A new layout needs a case 30 here, a matching entry
                    // in layoutIds and its tag in InnerLayoutIdLookup.
                    if ("layout/volume_dialog_layout_0".equals(tag)) {
                        return new VolumeDialogBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for volume_dialog_layout is invalid. Received: " + tag);
            }
        }
        // Reached only for a layout id missing from layoutIds, since every local id from 1 to 29
        // has a case that either returns or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = DataBinderMapperImpl.layoutIds.get(layoutId);
        // Only views[0] is checked. A registered layout whose first view has no tag throws, and
        // every other path returns null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the value meaning no layout, without touching the lookup table.
        if (tag == null) {
            return 0;
        }
        // Example: layout/ratio_item_0 gives R.layout.ratio_item, which getDataBinder then maps to
        // local id 22. An unknown tag also gives 0.
        Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    /**
     * Uses only this module's six BR entries.
     */
    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id not registered in InnerBrLookup.
        return InnerBrLookup.sKeys.get(localId);
    }

    /**
     * Kept in a nested class so the table is built on the first call to convertBrIdToString rather
     * than when the mapper class loads, because the JVM initialises a nested class on its first
     * use.
     */
    private static class InnerBrLookup {
        /**
         * The capacity of 6 matches the six ids put below.
         */
        static final SparseArray<String> sKeys = new SparseArray<String>(6);

        static {
            // Keys are ids from the BR class and values are the variable names they belong to.
            // _all is the id data binding uses to signal that every property changed.
            sKeys.put(BR._all, "_all");
            sKeys.put(BR.clickListener, "clickListener");
            sKeys.put(BR.context, "context");
            sKeys.put(BR.item, "item");
            sKeys.put(BR.mediaItem, "mediaItem");
            sKeys.put(BR.viewModel, "viewModel");
        }
    }

    /**
     * Also a nested holder, so this map is filled on the first getLayoutId call that has a
     * non-null tag.
     */
    private static class InnerLayoutIdLookup {
        /**
         * Keys must match the tag strings checked in getDataBinder character for character, or
         * getLayoutId returns 0 for a layout the switch could bind.
         */
        static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(29);

        static {
            // Covers the same 29 layouts as layoutIds, keyed by tag instead of by numeric id.
            sKeys.put("layout/albums_select_item_list_0", R.layout.albums_select_item_list);
            sKeys.put("layout/arts_select_item_list_0", R.layout.arts_select_item_list);
            sKeys.put("layout/audio_output_item_0", R.layout.audio_output_item);
            sKeys.put("layout/audio_transcode_item_list_0", R.layout.audio_transcode_item_list);
            sKeys.put("layout/fade_dialog_layout_0", R.layout.fade_dialog_layout);
            sKeys.put("layout/fragment_audio_clip_0", R.layout.fragment_audio_clip);
            sKeys.put("layout/fragment_media_explore_0", R.layout.fragment_media_explore);
            sKeys.put("layout/fragment_media_list_0", R.layout.fragment_media_list);
            sKeys.put("layout/fragment_media_saved_0", R.layout.fragment_media_saved);
            sKeys.put("layout/fragment_media_store_0", R.layout.fragment_media_store);
            sKeys.put("layout/fragment_media_transcode_0", R.layout.fragment_media_transcode);
            sKeys.put("layout/fragment_video_clip_editor_0", R.layout.fragment_video_clip_editor);
            sKeys.put("layout/fragment_video_gif_editor_0", R.layout.fragment_video_gif_editor);
            sKeys.put("layout/image_dialog_layout_0", R.layout.image_dialog_layout);
            sKeys.put("layout/media_explore_item_list_0", R.layout.media_explore_item_list);
            sKeys.put("layout/media_explore_selected_item_list_0", R.layout.media_explore_selected_item_list);
            sKeys.put("layout/media_list_item_list_0", R.layout.media_list_item_list);
            sKeys.put("layout/media_player_layout_0", R.layout.media_player_layout);
            sKeys.put("layout/media_saved_item_list_0", R.layout.media_saved_item_list);
            sKeys.put("layout/media_store_item_list_0", R.layout.media_store_item_list);
            sKeys.put("layout/ratio_dialog_layout_0", R.layout.ratio_dialog_layout);
            sKeys.put("layout/ratio_item_0", R.layout.ratio_item);
            sKeys.put("layout/speed_custom_dialog_layout_0", R.layout.speed_custom_dialog_layout);
            sKeys.put("layout/video_dialog_layout_0", R.layout.video_dialog_layout);
            sKeys.put("layout/video_fps_item_0", R.layout.video_fps_item);
            sKeys.put("layout/video_quality_item_0", R.layout.video_quality_item);
            sKeys.put("layout/video_rotate_item_0", R.layout.video_rotate_item);
            sKeys.put("layout/video_speed_item_0", R.layout.video_speed_item);
            sKeys.put("layout/volume_dialog_layout_0", R.layout.volume_dialog_layout);
        }
    }
}
