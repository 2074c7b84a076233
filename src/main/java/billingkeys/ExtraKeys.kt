package billingkeys

/** Intent extra: index of the entry point that opened the VIP screen. */
const val indexExtraKey = "index"

/** Intent extra: the title shown on the VIP screen (the fragments read "title"). */
const val titleExtraKey = "title"
