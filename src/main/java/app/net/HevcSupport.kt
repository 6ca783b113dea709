/*
 * Whether this device has an HEVC (H.265) video decoder, so that the box may send HEVC and HDR
 * streams instead of converting them.
 */
package app.net

import android.media.MediaCodecList

/** True when a decoder (not an encoder) of the regular codecs takes "video/hevc". Read on each access. */
val hevcSupported: Boolean
    get() = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.any { info ->
        !info.isEncoder && info.supportedTypes.any { it.equals("video/hevc", ignoreCase = true) }
    }
