package com.fenvaro.screen.recorder2.app

import com.bumptech.glide.module.AppGlideModule

@com.fenvaro.screen.recorder2.app.GlideModule
class GlideModule : AppGlideModule()
