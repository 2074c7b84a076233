package com.fenvaro.screen.library.mode

/** One cell of the grids: a title (MediaTitle), a picture (ImageInfo) or a video (VideoInfo). */
abstract class MediaItem2 : BaseMedia()
