// Stand-in for the emojicon library's EmojiconCustomGridFragment: here only the holder of its listener interface for custom (text-coded) emoji.
package com.rockerhieu.emojicon;

public final class EmojiconCustomGridFragment {
    private EmojiconCustomGridFragment() {
    }

    public interface EventListener {
        void onEmojiSelected(String res);
    }
}
