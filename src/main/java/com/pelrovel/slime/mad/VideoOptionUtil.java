package com.pelrovel.slime.mad;

import com.bytedance.msdk.api.TTVideoOption;

/**
 * Video options of the feed ads: they play muted.
 */
public class VideoOptionUtil {
    /**
     * Each call builds a new option.
     */
    public static TTVideoOption getTTVideoOption() {
        return new TTVideoOption.Builder()
                .setMuted(true)
                .build();
    }
}
