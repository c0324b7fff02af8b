package net.ixrito.wkzjapp.widegt.media;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The player of a music resource: the JiaoZi player with the music's name as its title and the
 * music picture as its cover (no picture to show).
 */
public class WkzjMusicPlayer extends JZVideoPlayerStandard {

    private String name = "";

    public WkzjMusicPlayer(Context context) {
        super(context);
    }

    public WkzjMusicPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setName(String name) {
        this.name = name == null ? "" : name;
        if (titleTextView != null) {
            titleTextView.setText(this.name);
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public void setUp(String url, int screen, Object... objects) {
        super.setUp(url, screen, objects);
        titleTextView.setText(name);
        thumbImageView.setImageResource(net.ixrito.wkzjapp.R.drawable.icon_music);
    }
}
