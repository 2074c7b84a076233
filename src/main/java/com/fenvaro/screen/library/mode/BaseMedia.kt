package com.fenvaro.screen.library.mode

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * A row of the media lists (videos, pictures and the recycle bin): its mediaType is the adapters'
 * view type (0 date or group title, 1 picture, 2 video). The selections hold BaseMedia items.
 */
abstract class BaseMedia : MultiItemEntity {

    abstract val mediaType: Int

    override val itemType: Int
        get() = mediaType
}
