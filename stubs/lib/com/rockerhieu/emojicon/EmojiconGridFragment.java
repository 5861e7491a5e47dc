// Stand-in for the emojicon library's EmojiconGridFragment: here only the holder of its click-listener interface (EmojiconsFragment draws the grid).
package com.rockerhieu.emojicon;

import com.rockerhieu.emojicon.emoji.Emojicon;

public final class EmojiconGridFragment {
    /**
     * This stub is not a Fragment and cannot be created, unlike the library's grid fragment.
     */
    private EmojiconGridFragment() {
    }

    public interface OnEmojiconClickedListener {
        void onEmojiconClicked(Emojicon emojicon);
    }
}
