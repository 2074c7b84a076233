/*
 * Kinds of media a cast can carry, with NONE meaning no media.
 */
package com.fenvaro.cast_component.data.enums

enum class CastType {
    NONE, IMAGE, VIDEO,AUDIO;
}
