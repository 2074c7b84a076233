package com.fenvaro.screen.recorder2.app

import com.bumptech.glide.module.AppGlideModule

// No annotation processor here: Glide reaches the module through the manifest meta-data
// (value "GlideModule"), which is why it is also a com.bumptech.glide.module.GlideModule.
@com.bumptech.glide.annotation.GlideModule
class GlideModule : AppGlideModule(), com.bumptech.glide.module.GlideModule
