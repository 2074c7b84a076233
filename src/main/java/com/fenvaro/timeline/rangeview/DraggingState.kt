package com.fenvaro.timeline.rangeview

/** What a drag on a RangeView is doing: a range toggle, the seek marker, or its end. */
enum class DraggingState {
    NO_DRAGGING,
    DRAGGING_LEFT_TOGGLE,
    DRAGGING_RIGHT_TOGGLE,
    DRAGGING_RANGE_END,
    DRAGGING_SEEK_TOGGLE,
    DRAGGING_SEEK_END
}
